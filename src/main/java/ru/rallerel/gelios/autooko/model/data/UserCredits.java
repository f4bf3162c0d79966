package ru.rallerel.gelios.autooko.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * Login and password of an account that has signed in on this device, stored in the credits
 * table through UserCreditsTable. Parcelable, because the choose-account dialog gets the list in
 * its arguments.
 */
@StorIOSQLiteType(table = "credits")
public class UserCredits implements Parcelable {

    /**
     * The login; the table key, so one row is kept per account.
     */
    @StorIOSQLiteColumn(key = true, name = "email")
    String email;

    @StorIOSQLiteColumn(name = "password")
    String password;

    public UserCredits() {
    }

    public UserCredits(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected UserCredits(Parcel in) {
        email = in.readString();
        password = in.readString();
    }

    public static final Creator<UserCredits> CREATOR = new Creator<UserCredits>() {
        @Override
        public UserCredits createFromParcel(Parcel in) {
            return new UserCredits(in);
        }

        @Override
        public UserCredits[] newArray(int size) {
            return new UserCredits[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(password);
    }
}
