/*
 * Holds the picture list, the rating filter threshold and the grid-or-list flag, and pushes each
 * change to registered observers by calling their update with itself. It extends Observable but
 * keeps its own observer list, so notification runs only through the overridden notifyObservers.
 */
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;

public class Model extends Observable implements Serializable{
    // the views are not saved, they register again on the restored model
    private transient ArrayList<Observer> observers;
    private ArrayList<PicData> pics;
    private int filter;
    private boolean grid;

    // for starters, pics is empty, filter is zero, and grid is selected 
    public Model()
    {
        observers = new ArrayList<Observer>();
        pics = new ArrayList<PicData>();
        filter = 0;
        grid = true;
        // Publishes this model through a static field on PicData, so the most recently constructed
        // Model is the one stored there.
        PicData.model = this;
        this.setChanged();
    }

    // adds a new pic to the model when the controls tells us to
    public void newPic(String filepath, String name, long size, long lastmod){
        pics.add(new PicData(filepath,name,size,lastmod));

        this.setChanged();
        this.notifyObservers();
    }

    // returns the array list of pics we have to be used in the gallery 
    public ArrayList<PicData> getPics(){
        // Returns the live list, not a copy, and Gallery relies on new pictures being appended at
        // its end.
        return pics;
    }

    // tells us whether we are grid or not
    public boolean getGrid(){
        return grid;
    }

    // tells us what filter is in use 
    public int getFilter(){
        return filter;
    }

    // changes the filter to x 
    public void changeFilter(int x){
        filter = x;
        setChanged();
        notifyObservers();
    }

    // returns true if grid
    public boolean getLayout(){
        return grid;
    }

    // switches the layout in use when prompted
    public void switchLayout(boolean flag){
        // Notifies only on an actual change, so re-clicking the active layout button triggers no
        // update.
        if(grid != flag){
            grid = flag;
            System.out.println("Layout Toggled!");
            setChanged();
            notifyObservers();
        }
    }

    
    // just need to notify the observers 
    public void update(){ 
        setChanged();
        notifyObservers();
    }

    // a restored model starts with no observers and is the one PicData reports to, as a new one is
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        observers = new ArrayList<Observer>();
        PicData.model = this;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers() {
        for (Observer observer : observers) {
            observer.update(this);
        }
    }
}
