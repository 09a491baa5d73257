/*
 * Plain data for one audio entry, from either the media store or the app folder; two entries are
 * equal when their ids match, whatever their other fields.
 */
package teldedex.lo.ringcut.model;

public class Ringtone {

    public String name;
    public String singer;
    public long albumId = 0;
    public String time;
    public String path;
    public long id = 0;
    /**
     * File modification time in milliseconds, used by the device list to sort newest first; it
     * stays 0 for entries read from the app folder.
     */
    public long lastTime = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Ringtone)) {
            return false;
        }

        return ((Ringtone) obj).id == id;
    }

    @Override
    public String toString() {
        return "Ring{" +
                "name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", ablumsId=" + albumId +
                ", time='" + time + '\'' +
                ", path='" + path + '\'' +
                ", id=" + id +
                ", lasttime=" + lastTime +
                '}';
    }
}
