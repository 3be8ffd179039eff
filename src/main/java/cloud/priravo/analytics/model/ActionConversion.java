/*
 * Room entity, Gson model and Parcelable for one conversion of a presented action, keyed by the
 * action instance UUID. The two-argument constructor stamps the current time. Setters fill in the
 * location and may replace the time or the key. The Parcel constructor and writeToParcel copy the
 * four fields in the same order.
 */
package cloud.priravo.analytics.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class ActionConversion implements Parcelable {
    public static final String INTERNAL_CLASS_NAME = "cloud.priravo.sdk.InternalActionConversion";

    /**
     * The type field accepts any int and is not limited to these four values.
     */
    public static final int TYPE_INVALID = -2;
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 1;
    
    public static final Parcelable.Creator<ActionConversion> CREATOR = new Parcelable.Creator<ActionConversion>() {
        @Override
        public ActionConversion createFromParcel(Parcel in) {
            return new ActionConversion(in);
        }

        @Override
        public ActionConversion[] newArray(int size) {
            return new ActionConversion[size];
        }
    };

    /**
     * Primary key, so the table holds at most one row per instance UUID.
     */
    @NonNull
    @PrimaryKey
    @Expose
    @SerializedName("action")
    private String actionInstanceUuid;

    @Expose
    @SerializedName("dt")
    private long timestamp;

    /**
     * Final and without a setter, so it is fixed by whichever constructor builds the object.
     */
    @Expose
    @SerializedName("type")
    private final int type;

    @Expose
    @SerializedName("location")
    private String location;

    /**
     * Reads the fields in the order writeToParcel writes them: UUID, timestamp, type, location.
     * Changing one side without the other shifts every later value.
     */
    protected ActionConversion(Parcel in) {
        actionInstanceUuid = in.readString();
        timestamp = in.readLong();
        type = in.readInt();
        location = in.readString();
    }

    /**
     * The timestamp is the creation time in epoch milliseconds, and location stays null until
     * setLocation is called.
     */
    public ActionConversion(@NonNull String actionInstanceUuid, int type) {
        this.actionInstanceUuid = actionInstanceUuid;
        this.type = type;
        timestamp = System.currentTimeMillis();
    }

    @NonNull
    public String getActionInstanceUuid() {
        return actionInstanceUuid;
    }

    public void setActionInstanceUuid(@NonNull String actionInstanceUuid) {
        if (actionInstanceUuid == null) {
            throw new NullPointerException("actionInstanceUuid is marked non-null but is null");
        }
        this.actionInstanceUuid = actionInstanceUuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionInstanceUuid);
        dest.writeLong(timestamp);
        dest.writeInt(type);
        dest.writeString(location);
    }
}
