/*
 * Shows the model's pictures as Item components, either in a grid of columns about 200 pixels wide
 * or in a single column. Items are kept across updates. On each model notification new pictures
 * are wrapped first, and then the panel is cleared and refilled with the items whose rating meets
 * the model's filter.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class Gallery extends JPanel implements Observer,Serializable{
    
    private Model model;
    /**
     * Parallel to model.getPics(), so item i wraps picture i.
     */
    private ArrayList<Item> items;


    public Gallery(Model model)
    {
        this.model = model;
        this.setBackground(Color.cyan);
        this.setMinimumSize(new Dimension(400,400));
        items = new ArrayList<Item>();
        // The star images are static on Item, so one load here, scaled to 32 by 32, serves every
        // Item.
        try {Item.fullStarImg = ImageIO.read(getClass().getResource("/fullStar.png"));} catch (IOException e) {}
        try {Item.emptyStarImg = ImageIO.read(getClass().getResource("/emptyStar.png"));} catch (IOException e) {}
        Item.fullStarImg = Item.fullStarImg.getScaledInstance(32, 32, Image.SCALE_SMOOTH);
        Item.emptyStarImg = Item.emptyStarImg.getScaledInstance(32, 32, Image.SCALE_SMOOTH);
        Item.fullStarIcon = new ImageIcon(Item.fullStarImg);
        Item.emptyStarIcon = new ImageIcon(Item.emptyStarImg);
        // after the star icons exist, as a restored model already holds pictures
        reList();
        reFill();
        model.addObserver(this);
    }

    @Override
    public void update(Object observable) {
        reList();
        reFill();
        this.revalidate();
        this.repaint();
    }

    // wraps pics added to the model since the last call in new items
    private void reList(){
        ArrayList<PicData> pics = model.getPics();
        // Wrapping starts at the current item count, so with 3 items and 5 pictures only indices 3
        // and 4 are wrapped.
        for(int i = items.size(); i < pics.size(); i++){
            items.add(new Item(pics.get(i)));
        }
    }
    private void reFill(){
        if(model.getGrid()){
            // Before the first layout the width is 0, so it falls back to 1280, which gives
            // 1280/200 = 6 columns. The visible width is the scroll pane's, as the panel itself
            // stays as wide as its old columns when the window shrinks.
            int unit = 200;
            int total = this.getVisibleRect().width;
            if(total == 0){
                total = 1280;
            }
            // at least one column, GridLayout rejects zero rows and zero columns
            int cols = Math.max(1, total/unit);
            this.setLayout(new GridLayout(0,cols)); 
        }
        else{
            this.setBackground(Color.cyan);
            this.setLayout(new GridLayout(0,1));
        }
        this.removeAll();
        for(Item i : items){
            // With filter 3, only items rated 3 or more are added back.
            if(i.getData().getRating() >= model.getFilter()){
                this.add(i);
            }
        }
        this.setBackground(Color.cyan);
    }
}
