/*
 * Builds the top toolbar: grid and list toggle buttons on the leading side, a centred title, and
 * five star buttons plus a folder button on the trailing side. Clicks become model calls: the
 * layout toggles call switchLayout, the stars call changeFilter with a threshold from 0 to 5, and
 * the folder button passes a chosen file's path, name, size and modification time to newPic. The
 * panel registers itself as a model observer only at the end of its constructor. When notified it
 * just revalidates and repaints without rereading model state, so the listeners alone keep the
 * button icons in step with the filter.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Controls extends JPanel implements Observer, Serializable{
    
    private Model model;

    // toggle buttons
    private JRadioButton grid;
    private JRadioButton list;
    /**
     * One listener instance serves both layout buttons, and its handler tells them apart by event
     * source.
     */
    private LayoutListener layoutListener;
    /**
     * One listener serves all five star buttons and resets every star's icon on each click.
     */
    private StarListener starListener;
    private ButtonGroup layouts;
    private ButtonGroup stars;

    // icon images
    private Image emptyStarImg;
    private Image fullStarImg;
    private Image gridImg;
    private Image listImg;
    private Image lightGridImg;
    private Image lightListImg;
    private Image folderImg;
    /**
     * These icons wrap the 50-pixel scaled images, and the listener swaps the full and empty star
     * icons onto the star buttons to show the current filter.
     */
    private ImageIcon emptyStarIcon;
    private ImageIcon fullStarIcon;
    private ImageIcon gridIcon;
    private ImageIcon listIcon;
    private ImageIcon lightGridIcon;
    private ImageIcon lightListIcon;
    private ImageIcon folderIcon;

    private JButton fileButton;

    /**
     * star1 to star5 stand for filter thresholds 1 to 5, and the handler only lights stars as a
     * prefix, so a full star k means stars 1 through k are full.
     */
    private JRadioButton star1;
    private JRadioButton star2;
    private JRadioButton star3;
    private JRadioButton star4;
    private JRadioButton star5;

    private JFileChooser fileChooser;

    /**
     * Only grid and list use this listener, so any source other than grid is handled as list.
     * Selecting one clears the other, and the painted border marks the active layout. Because
     * switchLayout notifies only on a real change, repeated clicks on the active button cause no
     * gallery redraw.
     */
    private class LayoutListener implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent e) {
            if(e.getSource() == grid){
                grid.setSelected(true);
                list.setSelected(false);
                model.switchLayout(true);
                grid.setBorderPainted(true);
                list.setBorderPainted(false); 
            }
            else{
                grid.setSelected(false);
                list.setSelected(true);
                model.switchLayout(false);
                list.setBorderPainted(true);
                grid.setBorderPainted(false); 
            }
            
        }
    }

    /**
     * Each star toggles its own threshold. Clicking star k while the filter is not k fills stars 1
     * through k, empties the rest and sets the filter to k. Clicking it while the filter already
     * is k empties every star and sets the filter to 0. Example: filter 0, click star3 gives
     * filter 3 with three full stars; clicking star2 next gives filter 2; clicking star2 again
     * gives filter 0.
     */
    private class StarListener implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent e){
            if(e.getSource() == star1){
                // getFilter is read before changeFilter, so it still holds the previous threshold,
                // and this comparison is what lets a second click on the same star clear the
                // filter.
                if(star1.isSelected() && model.getFilter()!=1){
                    star1.setSelected(true);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(fullStarIcon);
                    star2.setIcon(emptyStarIcon);
                    star3.setIcon(emptyStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(1);
                }
                else{
                    star1.setSelected(false);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(emptyStarIcon);
                    star2.setIcon(emptyStarIcon);
                    star3.setIcon(emptyStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(0);
                }
            }
            else if(e.getSource() == star2){
                if(star2.isSelected() && model.getFilter()!=2){
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(fullStarIcon);
                    star2.setIcon(fullStarIcon);
                    star3.setIcon(emptyStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(2);
                }
                else{
                    star1.setSelected(false);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(emptyStarIcon);
                    star2.setIcon(emptyStarIcon);
                    star3.setIcon(emptyStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(0);
                }
            }
            else if(e.getSource() == star3){
                if(star3.isSelected() && model.getFilter()!=3){
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(true);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(fullStarIcon);
                    star2.setIcon(fullStarIcon);
                    star3.setIcon(fullStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(3);
                }
                else{
                    star1.setSelected(false);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(emptyStarIcon);
                    star2.setIcon(emptyStarIcon);
                    star3.setIcon(emptyStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(0);
                }
            }
            else if(e.getSource() == star4){ 
                if(star4.isSelected() && model.getFilter()!=4){
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(true);
                    star4.setSelected(true);
                    star5.setSelected(false);
                    star1.setIcon(fullStarIcon);
                    star2.setIcon(fullStarIcon);
                    star3.setIcon(fullStarIcon);
                    star4.setIcon(fullStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(4);
                }
                else{
                    star1.setSelected(false);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(emptyStarIcon);
                    star2.setIcon(emptyStarIcon);
                    star3.setIcon(emptyStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(0);
                }
            }
            else{ 
                if(star5.isSelected() && model.getFilter()!=5){
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(true);
                    star4.setSelected(true);
                    star5.setSelected(true);
                    star1.setIcon(fullStarIcon);
                    star2.setIcon(fullStarIcon);
                    star3.setIcon(fullStarIcon);
                    star4.setIcon(fullStarIcon);
                    star5.setIcon(fullStarIcon);
                    model.changeFilter(5);
                }
                else{
                    star1.setSelected(false);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    star4.setSelected(false);
                    star5.setSelected(false);
                    star1.setIcon(emptyStarIcon);
                    star2.setIcon(emptyStarIcon);
                    star3.setIcon(emptyStarIcon);
                    star4.setIcon(emptyStarIcon);
                    star5.setIcon(emptyStarIcon);
                    model.changeFilter(0);
                }
            }
        }
    }

    /**
     * The preferred size of 1280 by 75 and the minimum of 320 by 75 keep the bar 75 pixels tall,
     * so the 50-pixel icons fit inside it.
     */
    public Controls(Model model)
    {
        super();
        
        this.model = model;
        layoutListener = new LayoutListener();
        starListener = new StarListener();
        setBackground(Color.white);
        this.setLayout(new BorderLayout(0,0));
        setPreferredSize(new Dimension(1280,75));
        setMinimumSize(new Dimension(320,75));
        
        // loading icon images
        try {fullStarImg = ImageIO.read(getClass().getResource("/fullStar.png"));} catch (IOException e1) {}
        try {emptyStarImg = ImageIO.read(getClass().getResource("/emptyStar.png"));} catch (IOException e1) {}
        try {gridImg = ImageIO.read(getClass().getResource("/grid.png"));} catch (IOException e1) {}
        try {listImg = ImageIO.read(getClass().getResource("/list.png"));} catch (IOException e1) {}
        try {lightGridImg = ImageIO.read(getClass().getResource("/invertedgrid.png"));} catch (IOException e1) {}
        try {lightListImg = ImageIO.read(getClass().getResource("/invertedlist.png"));} catch (IOException e1) {}
        try {folderImg = ImageIO.read(getClass().getResource("/folder.jpg"));} catch (IOException e1) {}
        
         // preparing images
        fullStarImg = fullStarImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        emptyStarImg = emptyStarImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        gridImg = gridImg.getScaledInstance(50,50, Image.SCALE_SMOOTH);
        listImg = listImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        lightGridImg = lightGridImg.getScaledInstance(50,50, Image.SCALE_SMOOTH);
        lightListImg = lightListImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
        folderImg = folderImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);

        //creating icons from images
        fullStarIcon = new ImageIcon(fullStarImg);
        emptyStarIcon = new ImageIcon(emptyStarImg);
        gridIcon = new ImageIcon(gridImg);
        listIcon = new ImageIcon(listImg);
        folderIcon = new ImageIcon(folderImg);

        // grid vs list toggle buttons
        grid = new JRadioButton(gridIcon,true);
        grid.addActionListener(layoutListener);
        list = new JRadioButton(listIcon,false);
        list.addActionListener(layoutListener);
        layouts = new ButtonGroup();
        layouts.add(grid);
        layouts.add(list);
        grid.setSelected(true);
        list.setSelected(false);

        // file chooser
        fileChooser = new JFileChooser();
        fileButton = new JButton(folderIcon);
        fileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is modal, so this call blocks until the user approves or cancels, and
                // with a null parent it is not tied to this window.
                int retval = fileChooser.showOpenDialog(null);
                if(retval == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    // isFile rejects directories and paths that do not exist. The size is the
                    // length in bytes and the modification time is in milliseconds since the
                    // epoch, both read from File.
                    if (file.isFile()) {
                           model.newPic(file.getAbsolutePath(), file.getName(), file.length(), file.lastModified());
                    }
                }
            }
        });

        // star buttons
        star1 = new JRadioButton(emptyStarIcon, false);
        star1.addActionListener(starListener);
        star2 = new JRadioButton(emptyStarIcon, false);
        star2.addActionListener(starListener);
        star3 = new JRadioButton(emptyStarIcon, false);
        star3.addActionListener(starListener);
        star4 = new JRadioButton(emptyStarIcon, false);
        star4.addActionListener(starListener);
        star5 = new JRadioButton(emptyStarIcon, false);
        star5.addActionListener(starListener);
        stars = new ButtonGroup();
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
        star1.setSelected(false);
        star2.setSelected(false);
        star3.setSelected(false);
        star4.setSelected(false);
        star5.setSelected(false);
       
        // The toggles go on the leading edge, which is the west side in left-to-right locales, and
        // the stars and folder button go on the trailing edge.
        JPanel layoutPanel = new JPanel();
        layoutPanel.setLayout(new BoxLayout(layoutPanel,BoxLayout.X_AXIS));
        layoutPanel.add(grid);
        layoutPanel.add(list);
        this.add(layoutPanel, BorderLayout.BEFORE_LINE_BEGINS);

        this.add(new JLabel("Fotag!", SwingConstants.CENTER), BorderLayout.CENTER);

        JPanel starPanel = new JPanel();
        starPanel.setLayout(new BoxLayout(starPanel,BoxLayout.X_AXIS));
        starPanel.add(star1);
        starPanel.add(star2);
        starPanel.add(star3);
        starPanel.add(star4);
        starPanel.add(star5);
        starPanel.add(fileButton);
        this.add(starPanel, BorderLayout.AFTER_LINE_ENDS);

        // Registering last means update cannot run before every component exists.
        model.addObserver(this);
    }

    @Override
    public void update(Object observable){
        this.revalidate();
        this.repaint();
    }
}
