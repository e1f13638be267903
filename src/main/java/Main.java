/*
 * Starts a Swing photo app. It builds a Model, or replaces it with one deserialized from the save
 * file if reading succeeds, then binds Gallery and Controls to that model and lays them out in a
 * frame. Closing the window asks whether to serialize the model back before exiting. The resize
 * listener and close handler both read the static model field when their events fire, so they use
 * whichever model ended up loaded.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class Main {

    /**
     * Shared by the resize listener and the close handler, and reassigned once a saved model
     * loads.
     */
    public static Model model;
    public static Gallery gallery;
    public static ResizeListener listener;

    static class ResizeListener extends ComponentAdapter
    {
        @Override
        public void componentResized(ComponentEvent ce)
        {
            // Remembered so the second switchLayout call restores it, leaving the net layout
            // unchanged.
            boolean grid = model.getLayout();

            // Toggle the layout away and back to force a relayout at the new size
            model.switchLayout(!grid);
            model.switchLayout(grid);
        }
    }

    public static void main(String[] args)
    {
        JFrame window = new JFrame("Fotag!");
        model = new Model();
        listener = new ResizeListener();
        // Registered before the model may be replaced; this is fine because the handler reads the
        // model field at event time.
        window.addComponentListener(listener);

        try (FileInputStream file = new FileInputStream("savestate.shit");
             ObjectInputStream object = new ObjectInputStream(file))
        {
            // Any failure here, such as no file or a bad class, keeps the newly built Model and
            // only prints a message.
            model = (Model) object.readObject();
        }
        catch(Exception e)
        {
            System.out.println("Playing baseball");
        }

        // Views are created after loading so they bind to the model that is actually used.
        gallery = new Gallery(model);
        Controls controls = new Controls(model);
        model.notifyObservers();

        JPanel mainpanel = new JPanel(new BorderLayout(0, 0));
        window.getContentPane().add(mainpanel);
        JScrollPane scrollGallery = new JScrollPane(gallery);
        scrollGallery.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollGallery.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        mainpanel.add(scrollGallery, BorderLayout.CENTER);
        mainpanel.add(controls, BorderLayout.PAGE_START);

        window.setPreferredSize(new Dimension(1280, 720));
        window.setMinimumSize(new Dimension(400,475));

        window.pack();
        // Exit is left to the windowClosing handler so the save prompt always runs first.
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we)
            {
                String[] ObjButtons = {"Yes","No"};
                int PromptResult = JOptionPane.showOptionDialog(null,
                        "Do you want to save your files?","", JOptionPane.DEFAULT_OPTION,
                                   JOptionPane.WARNING_MESSAGE,null, ObjButtons,ObjButtons[1]);

                // showOptionDialog returns the button index, so Yes (index 0) matches YES_OPTION;
                // choosing No (1) or dismissing the dialog (-1) exits without saving.
                if(PromptResult==JOptionPane.YES_OPTION)
                {
                    try
                    {
                        // Uses the same file the startup code reads, so a saved model is restored
                        // on the next launch.
                        ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream("savestate.shit"));
                        output.writeObject(model);
                        output.close();
                    } catch(Exception e)
                    {
                        System.out.println("Screw you rowan");
                        e.printStackTrace();
                    }
                }
                System.exit(0);
            }
        });

        window.setVisible(true);
    }
}
