/*
 * A program listing entry: description, day and display time come through the constructor, while
 * the reminder's hour, minute, alarm id and on/off status are set afterwards, as DBHelper does
 * when it turns a stored row into a Program.
 */
package app.midario.manarcadpally.programs;

public class Program {
    private String description;
    private String day;
    private String time;
    /**
     * Hour and minute stay strings because they are stored in TEXT columns.
     */
    private String hour;
    private String minute;
    /**
     * Mirrors the id column of the programs table, its primary key.
     */
    private int alarmId;
    /**
     * 1 when the reminder is on.
     */
    private int status;

    public Program(String description, String day, String time) {
        this.description = description;
        this.day = day;
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
