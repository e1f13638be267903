/*
 * Holds one picture's file path, name, size in bytes and last-modified time, with a rating from 0
 * to 5 that starts at 0. Setting the rating tells the model, so the gallery refilters at once.
 */
import java.io.Serializable;

public class PicData implements Serializable{
    /**
     * Set by the Model constructor and when a saved Model is read back, so ratings are reported to
     * the model in use.
     */
    public static Model model;

    private String filepath;
    private String name;
    private long size;
    private long lastmod;
    private int rating;

    public PicData(String filepath, String name, long size, long lastmod)
    {
        this.filepath = filepath;
        this.name = name;
        this.size = size;
        this.lastmod = lastmod;
        rating = 0;
    }

    public String getFilepath(){
        return filepath;
    }

    public String getName(){
        return name;
    }

    public long getSize(){
        return size;
    }

    public long getLastmod(){
        return lastmod;
    }

    public int getRating(){
        return rating;
    }

    // changes the rating to x and lets the model notify its observers
    public void setRating(int x){
        rating = x;
        model.update();
    }
}
