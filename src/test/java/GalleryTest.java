/*
 * Drives Model, Gallery, Controls and Item joined as Main joins them, clicking the real buttons.
 * Pictures are written to a temporary folder; the file chooser answers with a chosen file.
 */
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test gets a fresh model and views from start, and reaches private fields of Controls and
 * Item by reflection, so renaming those fields breaks the tests.
 */
public class GalleryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Model model;
    private Gallery gallery;
    private Controls controls;

    @Before
    public void start() {
        // Both views are built on the one model before notifyObservers, so each draws the starting
        // state; with no size set yet the gallery is expected at 6 columns.
        model = new Model();
        gallery = new Gallery(model);
        controls = new Controls(model);
        model.notifyObservers();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, so the field must be declared in
        // Controls or Item itself, not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private void click(String button) throws Exception {
        ((AbstractButton) field(controls, button)).doClick();
    }

    private File picture(String name) throws Exception {
        File file = tmp.newFile(name);
        // A new TYPE_INT_RGB image is all black; at 40 by 30 the width is the longer side, so Item
        // scales it to 180 wide.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    // picks the file in the chooser and clicks the folder button
    private void add(final File file) throws Exception {
        // The chooser is swapped before the click, and its showOpenDialog returns APPROVE_OPTION
        // at once with the given file, so no dialog opens.
        Field f = Controls.class.getDeclaredField("fileChooser");
        f.setAccessible(true);
        f.set(controls, new JFileChooser() {
            @Override
            public int showOpenDialog(Component parent) {
                setSelectedFile(file);
                return APPROVE_OPTION;
            }
        });
        click("fileButton");
    }

    private Item shown(int i) {
        // Indexes follow the order pictures were added only while the filter shows every picture.
        return (Item) gallery.getComponent(i);
    }

    private void rate(int i, int k) throws Exception {
        ((AbstractButton[]) field(shown(i), "stars"))[k - 1].doClick();
    }

    private int columns() {
        return ((GridLayout) gallery.getLayout()).getColumns();
    }

    @Test
    public void startShowsToolbarAndEmptyGallery() throws Exception {
        for (String b : new String[] {"grid", "list", "star1", "star2", "star3", "star4", "star5", "fileButton"}) {
            assertNotNull(b, ((AbstractButton) field(controls, b)).getIcon());
        }
        // Each of the eight toolbar buttons must already carry an icon.
        assertEquals(0, gallery.getComponentCount());
        assertEquals(6, columns());
    }

    @Test
    public void addPictureShowsItem() throws Exception {
        File pic = picture("a.png");
        add(pic);
        assertEquals(1, gallery.getComponentCount());
        assertEquals(pic.getAbsolutePath(), shown(0).getData().getFilepath());
        assertEquals("a.png", shown(0).getData().getName());
        assertEquals(0, shown(0).getData().getRating());
        assertNotNull(((BorderLayout) shown(0).getLayout()).getLayoutComponent(BorderLayout.CENTER));
    }

    @Test
    public void folderAndMissingPathAddNothingButAnyFileIsAdded() throws Exception {
        // A folder and a path that does not exist leave the model empty, while notes.txt is still
        // added; ImageIO reads no image from it, so the Item has no CENTER label.
        add(tmp.getRoot());
        add(new File(tmp.getRoot(), "gone.png"));
        assertEquals(0, model.getPics().size());
        File text = tmp.newFile("notes.txt");
        add(text);
        assertEquals(1, gallery.getComponentCount());
        assertNull(((BorderLayout) shown(0).getLayout()).getLayoutComponent(BorderLayout.CENTER));
    }

    @Test
    public void layoutButtonsSwitchListAndGrid() throws Exception {
        // With a width of 1000 the grid is expected at 5 columns, and at 150 it falls to 1 once
        // model.update redraws; list mode always gives 1.
        gallery.setSize(1000, 600);
        click("list");
        assertFalse(model.getGrid());
        assertEquals(1, columns());
        click("grid");
        assertEquals(5, columns());
        gallery.setSize(150, 600);
        model.update();
        assertEquals(1, columns());
    }

    @Test
    public void filterStarsShowRatedAtLeastAndToggleOff() throws Exception {
        // Pictures p0 to p3 get ratings 0, 1, 2 and 3, since item r clicks its own star r and
        // nothing is filtered yet.
        for (int r = 0; r < 4; r++) {
            add(picture("p" + r + ".png"));
            if (r > 0) {
                rate(r, r);
            }
        }
        // Filter 2 keeps ratings 2 and 3, two items; filter 3 keeps only the 3.
        click("star2");
        assertEquals(2, gallery.getComponentCount());
        click("star3");
        assertEquals(1, gallery.getComponentCount());
        assertEquals(3, shown(0).getData().getRating());
        // From 3, star2 sets the filter to 2, and clicking star2 again turns it off to 0, so all
        // four show.
        click("star2");
        assertEquals(2, model.getFilter());
        click("star2");
        assertEquals(0, model.getFilter());
        assertEquals(4, gallery.getComponentCount());
    }

    @Test
    public void itemStarsRateAndRefilter() throws Exception {
        add(picture("a.png"));
        add(picture("b.png"));
        click("star3");
        assertEquals(0, gallery.getComponentCount());
        // The second star3 click clears the filter, so item 1 can be rated 3 before filter 3 shows
        // only that item.
        click("star3");
        rate(1, 3);
        click("star3");
        assertEquals(1, gallery.getComponentCount());
        AbstractButton[] stars = (AbstractButton[]) field(shown(0), "stars");
        assertSame(Item.fullStarIcon, stars[2].getIcon());
        assertSame(Item.emptyStarIcon, stars[3].getIcon());
        // Clicking the star of the current rating sets b.png to 0; setRating tells the model, so
        // the gallery drops the item under filter 3 without any toolbar click.
        stars[2].doClick();
        assertEquals(0, model.getPics().get(1).getRating());
        assertSame(Item.emptyStarIcon, stars[0].getIcon());
        assertEquals(0, gallery.getComponentCount());
    }

    @Test
    public void resizeRecomputesGridColumns() throws Exception {
        Main.model = model;
        gallery.setSize(800, 600);
        // Main.model points at this model first; the null event shows the listener is expected not
        // to read it, and 800 wide is expected to give 4 columns.
        new Main.ResizeListener().componentResized(null);
        assertEquals(4, columns());
        assertTrue(model.getGrid());
    }

    @Test
    public void savedModelIsRestoredWithItsViews() throws Exception {
        add(picture("a.png"));
        add(picture("b.png"));
        // b.png is rated 2, the filter is 1 and list mode is on, and all three must survive
        // writing and reading the model.
        rate(1, 2);
        click("star1");
        click("list");
        File save = tmp.newFile("savestate");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(save));
        out.writeObject(model);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(save));
        model = (Model) in.readObject();
        in.close();
        assertEquals(2, model.getPics().size());
        assertEquals(2, model.getPics().get(1).getRating());
        assertEquals(1, model.getFilter());
        assertFalse(model.getGrid());
        // New views are joined to the model read back and filled by notifyObservers; filter 1
        // shows only b.png.
        gallery = new Gallery(model);
        controls = new Controls(model);
        model.notifyObservers();
        assertEquals(1, gallery.getComponentCount());
        AbstractButton[] stars = (AbstractButton[]) field(shown(0), "stars");
        assertSame(Item.fullStarIcon, stars[1].getIcon());
        assertSame(Item.emptyStarIcon, stars[2].getIcon());
        // Toggling b.png from 2 to 0 empties the gallery, which shows the rating change reaches
        // the model read back.
        stars[1].doClick();
        assertEquals(0, gallery.getComponentCount());
    }
}
