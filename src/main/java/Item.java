/*
 * Shows one picture in the gallery: the image read from its file, scaled to fit a cell about 200
 * pixels wide, then its name, size and last-modified date, and five star buttons. Clicking star k
 * rates the picture k and fills stars 1 through k; clicking the star of the current rating again
 * sets it to 0, the same toggle the toolbar uses for the filter. A file that is not an image
 * shows no picture.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Item extends JPanel{

    /**
     * Loaded and scaled to 32 by 32 by Gallery, and shared by every Item.
     */
    public static Image fullStarImg;
    public static Image emptyStarImg;
    public static ImageIcon fullStarIcon;
    public static ImageIcon emptyStarIcon;

    private PicData data;
    private JButton[] stars;

    public Item(PicData data)
    {
        this.data = data;
        this.setLayout(new BorderLayout(0, 0));
        this.setBackground(Color.white);

        // ImageIO gives null for a file it can not read as an image
        Image img = null;
        try {img = ImageIO.read(new File(data.getFilepath()));} catch (IOException e) {}
        if(img != null){
            // the longer side is scaled to 180, the other keeps the aspect ratio
            if(img.getWidth(null) >= img.getHeight(null)){
                img = img.getScaledInstance(180, -1, Image.SCALE_SMOOTH);
            }
            else{
                img = img.getScaledInstance(-1, 180, Image.SCALE_SMOOTH);
            }
            this.add(new JLabel(new ImageIcon(img)), BorderLayout.CENTER);
        }

        JPanel info = new JPanel(new GridLayout(0, 1));
        info.setOpaque(false);
        info.add(new JLabel(data.getName()));
        info.add(new JLabel(data.getSize() + " bytes"));
        info.add(new JLabel(new Date(data.getLastmod()).toString()));

        JPanel starPanel = new JPanel();
        starPanel.setOpaque(false);
        stars = new JButton[5];
        for(int i = 0; i < stars.length; i++){
            final int k = i + 1;
            stars[i] = new JButton();
            stars[i].setBorder(null);
            stars[i].setContentAreaFilled(false);
            stars[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    rate(k);
                }
            });
            starPanel.add(stars[i]);
        }
        info.add(starPanel);
        this.add(info, BorderLayout.PAGE_END);
        fillStars();
    }

    public PicData getData(){
        return data;
    }

    // star k sets the rating to k, or back to 0 when the rating already is k
    private void rate(int k){
        if(data.getRating() != k){
            data.setRating(k);
        }
        else{
            data.setRating(0);
        }
        fillStars();
    }

    // stars 1 through the rating are full, the rest empty
    private void fillStars(){
        for(int i = 0; i < stars.length; i++){
            if(i < data.getRating()){
                stars[i].setIcon(fullStarIcon);
            }
            else{
                stars[i].setIcon(emptyStarIcon);
            }
        }
    }
}
