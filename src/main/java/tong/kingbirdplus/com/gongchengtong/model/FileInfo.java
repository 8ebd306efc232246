/*
 * Describes one file for display: names, sizes, a path string, a date, up to three bitmaps and two
 * booleans. It implements Parcelable so it can be packed into an Android Parcel and rebuilt
 * through CREATOR. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. The File field path is not part of that exchange.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileInfo implements Parcelable {
    int id;
    String file_name;
    String file_size;
    String filepath;
    Bitmap bitmap;
    Bitmap bigbitmap;
    String date;
    boolean flag=false;
    String hexString;
    boolean isSimilar=false;
    Bitmap similarBitmap;
    long filesize;
    long lastModified;
    /**
     * Not written to or read from the parcel, so an instance rebuilt from a Parcel has path null
     * even if the sent one had a value.
     */
    File path;

    public FileInfo() {
    }

    /**
     * Reads back in the same order writeToParcel writes: id, three strings, two bitmaps, date,
     * flag, hexString, isSimilar, similarBitmap, filesize, lastModified. Adding, removing or
     * reordering a field on one side without the other makes every later read come back as the
     * wrong value.
     */
    protected FileInfo(Parcel in) {
        id = in.readInt();
        file_name = in.readString();
        file_size = in.readString();
        filepath = in.readString();
        // Each bitmap is read with Bitmap's class loader, which rebuilds the Bitmap written by
        // writeParcelable, including a null one.
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        bigbitmap = in.readParcelable(Bitmap.class.getClassLoader());
        date = in.readString();
        // Booleans travel as one byte: any nonzero byte reads as true, matching the 1 or 0 written
        // in writeToParcel.
        flag = in.readByte() != 0;
        hexString = in.readString();
        isSimilar = in.readByte() != 0;
        similarBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        filesize = in.readLong();
        lastModified = in.readLong();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public Bitmap getBigbitmap() {
        return bigbitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDate() {
        return date;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFilepath() {
        return filepath;
    }

    public long getFilesize() {
        return filesize;
    }
    public boolean getFlag(){
        return flag;
    }
    public String getHexString()
    {
        return hexString;
    }

    public int getId() {
        return id;
    }

    public long getLastModified() {
        return lastModified;
    }

    public File getPath() {
        return path;
    }

    public Bitmap getSimilarBitmap() {
        return similarBitmap;
    }

    public boolean isSimilar() {
        return isSimilar;
    }

    public void setBigbitmap(Bitmap bigbitmap) {
        this.bigbitmap = bigbitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;

    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;

    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;

    }

    public void setFlag(boolean val)
    {
        flag=val;
    }

    public void setHexString(String val)
    {
        hexString=val;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPath(File path) {
        this.path = path;
    }

    public void setSimilar(boolean similar) {
        isSimilar = similar;
    }

    public void setSimilarBitmap(Bitmap similarBitmap) {
        this.similarBitmap = similarBitmap;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the contract the Parcel constructor reads back, so both must change
     * together; flags is passed through to each bitmap write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(file_name);
        dest.writeString(file_size);
        dest.writeString(filepath);
        dest.writeParcelable(bitmap, flags);
        dest.writeParcelable(bigbitmap, flags);
        dest.writeString(date);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeString(hexString);
        dest.writeByte((byte) (isSimilar ? 1 : 0));
        dest.writeParcelable(similarBitmap, flags);
        dest.writeLong(filesize);
        dest.writeLong(lastModified);
    }
}
