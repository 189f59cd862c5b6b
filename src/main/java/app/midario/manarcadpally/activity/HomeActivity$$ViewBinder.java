/*
 * Binds HomeActivity's views and click handlers for ButterKnife. bind creates an InnerUnbinder,
 * whose constructor looks up four views into the activity's fields and gives twelve menu views a
 * debounced click listener that calls the matching activity method. The unbinder keeps the target
 * and every clicked view, so unbind can clear the fields, remove the listeners and drop the
 * target; unbind can succeed only once per unbinder.
 */
package app.midario.manarcadpally.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.utils.CircleIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  /**
   * Each call builds a fresh unbinder; the returned Unbinder is the only handle that later
   * releases these bindings.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * target stays set until unbind, and its null value is how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    /**
     * The activity whose fields are filled and whose click methods are called.
     */
    protected T target;

    /**
     * These views are kept only here, not on the activity, so unbind can still reach them to
     * remove their listeners.
     */
    private View txtVideosView;
    private View txtEventsView;
    private View txtStreamingView;
    private View txtSocialMediaView;
    private View txtVoicePrayerRequestView;
    private View txtPrayerRequestView;
    private View txtTestrimonyView;
    private View txtRetreatView;
    private View txtConventionsView;
    private View txtMarianeMinistriesView;
    private View txtAboutUsView;
    private View txtContactUsView;

    /**
     * The quoted strings name the field or method being bound and serve as the description for the
     * lookup.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Direct assignment works because these HomeActivity fields are package-private and this
      // class is in the same package.
      target.defaultViewpager = finder.findRequiredViewAsType(source, R.id.vp_images, "field 'defaultViewpager'", ViewPager.class);
      target.defaultIndicator = finder.findRequiredViewAsType(source, R.id.indicator_default, "field 'defaultIndicator'", CircleIndicator.class);
      target.txtNews = finder.findRequiredViewAsType(source, R.id.txtNews, "field 'txtNews'", TextView.class);
      target.pBar = finder.findRequiredViewAsType(source, R.id.pBar, "field 'pBar'", ProgressBar.class);
      // One local is reused for every clickable view: it is looked up, stored in its field, then
      // given its listener.
      View view;
      view = finder.findRequiredView(source, R.id.txtVideos, "method 'txtVideos'");
      txtVideosView = view;
      // The debouncing listener filters rapid repeat clicks before calling doClick, so one tap
      // opens one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtVideos();
        }
      });
      view = finder.findRequiredView(source, R.id.txtEvents, "method 'txtEvents'");
      txtEventsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtEvents();
        }
      });
      view = finder.findRequiredView(source, R.id.txtStreaming, "method 'txtStreaming'");
      txtStreamingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtStreaming();
        }
      });
      // Same pattern for social media; the handler it calls opens its own activity, not the web
      // page route.
      view = finder.findRequiredView(source, R.id.txtSocialMedia, "method 'txtSocialMedia'");
      txtSocialMediaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtSocialMedia();
        }
      });
      // Binding attaches the listener unconditionally; the permission check happens inside the
      // activity method when clicked.
      view = finder.findRequiredView(source, R.id.txtVoicePrayerRequest, "method 'txtVoicePrayerRequest'");
      txtVoicePrayerRequestView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtVoicePrayerRequest();
        }
      });
      view = finder.findRequiredView(source, R.id.txtPrayerRequest, "method 'txtPrayerRequest'");
      txtPrayerRequestView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtPrayerRequest();
        }
      });
      view = finder.findRequiredView(source, R.id.txtTestrimony, "method 'txtTestrimony'");
      txtTestrimonyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtTestrimony();
        }
      });
      // The retreat view is wired like the others, though its handler plays the live stream.
      view = finder.findRequiredView(source, R.id.txtRetreat, "method 'txtRetreat'");
      txtRetreatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtRetreat();
        }
      });
      view = finder.findRequiredView(source, R.id.txtConventions, "method 'txtConventions'");
      txtConventionsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtConventions();
        }
      });
      view = finder.findRequiredView(source, R.id.txtMarianeMinistries, "method 'txtMarianeMinistries'");
      txtMarianeMinistriesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtMarianeMinistries();
        }
      });
      view = finder.findRequiredView(source, R.id.txtAboutUs, "method 'txtAboutUs'");
      txtAboutUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtAboutUs();
        }
      });
      view = finder.findRequiredView(source, R.id.txtContactUs, "method 'txtContactUs'");
      txtContactUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.txtContactUs();
        }
      });
    }

    /**
     * Undoes everything the constructor did, in the opposite direction: activity fields first,
     * then listeners, then the target.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields drops its references to the bound views.
      target.defaultViewpager = null;
      target.defaultIndicator = null;
      target.txtNews = null;
      target.pBar = null;

      // Each listener is removed before its view field is nulled; the other order would leave the
      // listener attached and then hit a null reference.
      txtVideosView.setOnClickListener(null);
      txtVideosView = null;
      txtEventsView.setOnClickListener(null);
      txtEventsView = null;
      txtStreamingView.setOnClickListener(null);
      txtStreamingView = null;
      txtSocialMediaView.setOnClickListener(null);
      txtSocialMediaView = null;
      txtVoicePrayerRequestView.setOnClickListener(null);
      txtVoicePrayerRequestView = null;
      txtPrayerRequestView.setOnClickListener(null);
      txtPrayerRequestView = null;
      txtTestrimonyView.setOnClickListener(null);
      txtTestrimonyView = null;
      txtRetreatView.setOnClickListener(null);
      txtRetreatView = null;
      txtConventionsView.setOnClickListener(null);
      txtConventionsView = null;
      txtMarianeMinistriesView.setOnClickListener(null);
      txtMarianeMinistriesView = null;
      txtAboutUsView.setOnClickListener(null);
      txtAboutUsView = null;
      txtContactUsView.setOnClickListener(null);
      txtContactUsView = null;

      // Clearing target last marks this unbinder as spent.
      this.target = null;
    }
  }
}
