/*
 * Hosts an AppImpuesto in an undisplayed Frame, hands it parameters through a stub and runs init,
 * then acts as the user by calling the listeners the applet registered. Every action goes through
 * haz: it is posted to the event thread while the test thread polls for a modal dialog, records
 * the dialog's labels, answers by firing a button's listeners and waits until the action finishes.
 * Private applet fields are read by name through c, so texto, activo, items and renglones all
 * depend on those field names. escribe, continuar, moral and fisica combine the single actions
 * into the steps the tests repeat.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: an AppImpuesto in a window, as the page joined it (stub parameters, init), driven
 * through the listeners that mInit registers. Every action runs on the event thread; the modal
 * dialogs it opens are answered from the calling thread and their messages returned.
 */
class Formulario {
    /**
     * Passed to the applet as FechaServer; the tests' date bounds are measured against it.
     */
    static final String FECHA_SERVER = "16/12/2026";

    final AppImpuesto applet = new AppImpuesto();
    /**
     * Packing the frame creates the native peers. The frame is never made visible.
     */
    final Frame frame = new Frame();
    /** Runs, from the test thread, while a dialog is open (before it is answered). */
    Runnable conDialogo = null;
    /** The last KEY_PRESSED that tecla delivered. */
    KeyEvent presionada;

    /**
     * MaxConceptos is only set when given, so a null leaves the applet to pick its default.
     */
    Formulario(String maxConceptos) {
        final Map<String, String> params = new HashMap<>();
        params.put("FechaServer", FECHA_SERVER);
        if (maxConceptos != null)
            params.put("MaxConceptos", maxConceptos);
        // Only getParameter answers anything; the other stub methods return null or do nothing.
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        // Adding, packing and init run on the event thread, and haz waits for them, so any dialog
        // init opens is answered.
        haz(() -> {
            frame.add(applet);
            frame.pack();
            applet.init();
        });
    }

    void cierra() {
        haz(frame::dispose);
    }

    @SuppressWarnings("unchecked")
    <T> T c(String nombre) {
        try {
            Field f = AppImpuesto.class.getDeclaredField(nombre);
            f.setAccessible(true);
            return (T) f.get(applet);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    String texto(String campo) {
        return this.<TextField>c(campo).getText();
    }

    boolean activo(String componente) {
        return this.<Component>c(componente).isEnabled();
    }

    /**
     * Copies the Choice entries in display order.
     */
    java.util.List<String> items(String choice) {
        Choice ch = c(choice);
        java.util.List<String> l = new ArrayList<>();
        for (int i = 0; i < ch.getItemCount(); i++)
            l.add(ch.getItem(i));
        return l;
    }

    java.util.List<String> renglones(String lista) {
        return Arrays.asList(this.<List>c(lista).getItems());
    }

    /**
     * Runs the action on the event thread and answers each dialog it opens with the next of the
     * given button labels ("Aceptar" when none is left). Returns the dialogs' messages.
     */
    java.util.List<String> haz(Runnable accion, String... respuestas) {
        // The action's exception is caught on the event thread and rethrown here as an
        // AssertionError, after pending events are flushed. The fin flag is read and written under
        // the array's lock.
        java.util.List<String> mensajes = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        boolean[] fin = new boolean[1];
        EventQueue.invokeLater(() -> {
            try {
                accion.run();
            } catch (Throwable t) {
                error[0] = t;
            }
            synchronized (fin) {
                fin[0] = true;
            }
        });
        // After 20 seconds without the action finishing, the test fails and lists the dialogs seen
        // so far.
        long limite = System.currentTimeMillis() + 20000;
        while (true) {
            synchronized (fin) {
                if (fin[0])
                    break;
            }
            if (System.currentTimeMillis() > limite)
                throw new AssertionError("no termina; dialogos: " + mensajes);
            Dialog d = dialogo();
            if (d != null) {
                mensajes.add(mensaje(d));
                if (conDialogo != null)
                    conDialogo.run();
                // Answers go in order. With respuestas {"Cancelar"}, the first dialog gets
                // Cancelar and any later one gets Aceptar.
                String r = mensajes.size() <= respuestas.length ? respuestas[mensajes.size() - 1] : "Aceptar";
                // The dialog's fourth child is taken as the button panel, and only the button
                // whose label matches is fired. The click is posted to the event thread, where the
                // modal dialog's own loop dispatches it.
                for (Component b : ((Container) d.getComponent(3)).getComponents())
                    if (((Button) b).getLabel().equals(r))
                        EventQueue.invokeLater(() -> {
                            for (ActionListener l : ((Button) b).getActionListeners())
                                l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, r));
                        });
                // Waits for the dialog to close so the same dialog is not recorded twice.
                while (d.isShowing())
                    espera();
            }
            espera();
        }
        vacia();
        if (error[0] != null)
            throw new AssertionError(error[0]);
        return mensajes;
    }

    private static void espera() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the events the action posted (text changes) run. */
    static void vacia() {
        try {
            // Two empty round trips, so events posted during the first one still run before this
            // returns.
            EventQueue.invokeAndWait(() -> { });
            EventQueue.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A dialog being built already counts as showing; only one with a peer is complete. */
    static Dialog dialogo() {
        // A dialog must be both showing and displayable, so one still being built is skipped until
        // it has a peer.
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && w.isDisplayable())
                return (Dialog) w;
        return null;
    }

    static String mensaje(Dialog d) {
        StringBuilder sb = new StringBuilder();
        // The dialog's third child is taken as the panel of message labels, joined one per line.
        for (Component l : ((Container) d.getComponent(2)).getComponents())
            sb.append(sb.length() > 0 ? "\n" : "").append(((Label) l).getText());
        return sb.toString();
    }

    // ---- what a user does ----

    java.util.List<String> pulsa(String boton, String... respuestas) {
        // Calls the action listeners directly, without checking whether the button is enabled.
        Button b = c(boton);
        return haz(() -> {
            for (ActionListener l : b.getActionListeners())
                l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
        }, respuestas);
    }

    java.util.List<String> elige(String choice, String item) {
        Choice ch = c(choice);
        return haz(() -> {
            // A programmatic select fires no ItemEvent in AWT, so the listeners are called by
            // hand. marca and selecciona do the same.
            ch.select(item);
            for (ItemListener l : ch.getItemListeners())
                l.itemStateChanged(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
        });
    }

    java.util.List<String> marca(String casilla, boolean estado) {
        Checkbox chk = c(casilla);
        return haz(() -> {
            chk.setState(estado);
            for (ItemListener l : chk.getItemListeners())
                l.itemStateChanged(new ItemEvent(chk, ItemEvent.ITEM_STATE_CHANGED, chk,
                        estado ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    java.util.List<String> selecciona(String lista, int renglon) {
        List l = c(lista);
        return haz(() -> {
            l.select(renglon);
            for (ItemListener il : l.getItemListeners())
                il.itemStateChanged(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, renglon, ItemEvent.SELECTED));
        });
    }

    java.util.List<String> entra(String componente) {
        Component co = c(componente);
        return haz(() -> {
            for (FocusListener l : co.getFocusListeners())
                l.focusGained(new FocusEvent(co, FocusEvent.FOCUS_GAINED));
        });
    }

    java.util.List<String> sale(String componente) {
        Component co = c(componente);
        return haz(() -> {
            for (FocusListener l : co.getFocusListeners())
                l.focusLost(new FocusEvent(co, FocusEvent.FOCUS_LOST));
        });
    }

    java.util.List<String> raton(String componente) {
        Component co = c(componente);
        return haz(() -> {
            MouseEvent e = new MouseEvent(co, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false);
            for (MouseListener l : co.getMouseListeners())
                l.mousePressed(e);
        });
    }

    /** One key as AWT delivers it: pressed, typed (inserted at the caret unless consumed), released. */
    java.util.List<String> tecla(String componente, int codigo, char car, int modificadores) {
        Component co = c(componente);
        return haz(() -> {
            long t = System.currentTimeMillis();
            // Kept in presionada so a test can check whether a listener consumed the press.
            KeyEvent p = presionada = new KeyEvent(co, KeyEvent.KEY_PRESSED, t, modificadores, codigo, car);
            for (KeyListener l : co.getKeyListeners())
                l.keyPressed(p);
            if (car != KeyEvent.CHAR_UNDEFINED) {
                KeyEvent k = new KeyEvent(co, KeyEvent.KEY_TYPED, t, modificadores, KeyEvent.VK_UNDEFINED, car);
                for (KeyListener l : co.getKeyListeners())
                    l.keyTyped(k);
                // Stands in for the peer's insertion at the caret. Control characters such as
                // Enter or Ctrl+V's character are never inserted, and a consumed KEY_TYPED inserts
                // nothing.
                if (!k.isConsumed() && co instanceof TextField && car >= ' ') {
                    TextField tf = (TextField) co;
                    int pos = tf.getCaretPosition();
                    tf.setText(tf.getText().substring(0, pos) + car + tf.getText().substring(pos));
                    tf.setCaretPosition(pos + 1);
                }
            }
            KeyEvent r = new KeyEvent(co, KeyEvent.KEY_RELEASED, t, modificadores, codigo, car);
            for (KeyListener l : co.getKeyListeners())
                l.keyReleased(r);
        });
    }

    /** Types the text key by key. */
    java.util.List<String> teclea(String campo, String texto) {
        java.util.List<String> mensajes = new ArrayList<>();
        for (char ch : texto.toCharArray())
            mensajes.addAll(tecla(campo, KeyEvent.getExtendedKeyCodeForChar(ch), ch, 0));
        return mensajes;
    }

    /** Enters the field, clears it, types the text and leaves it. */
    java.util.List<String> escribe(String campo, String texto) {
        // Collects dialogs from entering, typing and leaving the field. Clearing the field sets
        // the text directly, so it fires no key events.
        java.util.List<String> mensajes = new ArrayList<>(entra(campo));
        haz(() -> this.<TextField>c(campo).setText(""));
        mensajes.addAll(teclea(campo, texto));
        mensajes.addAll(sale(campo));
        return mensajes;
    }

    /** RFC, its confirmation and Continuar. */
    java.util.List<String> continuar(String rfc, String confirmacion) {
        // Returns every dialog from writing both RFC fields and pressing Continuar.
        java.util.List<String> m = new ArrayList<>(escribe("txtRfc", rfc));
        m.addAll(escribe("txtRfc2", confirmacion));
        m.addAll(pulsa("btRfc"));
        return m;
    }

    /** Continuar with a persona moral and its razón social. */
    void moral() {
        // A 12-character RFC, so the form is set up as a persona moral.
        continuar("ABC020101AB1", "ABC020101AB1");
        escribe("txtRazon", "EMPRESA SA");
    }

    /** Continuar with a persona física, its surname and name. */
    void fisica() {
        // A 13-character RFC, so the form is set up as a persona física.
        continuar("GOMJ800101AB1", "GOMJ800101AB1");
        escribe("txtPaterno", "GOMEZ");
        escribe("txtNombre", "JUAN");
    }

    String elegido(String choice) {
        return this.<Choice>c(choice).getSelectedItem();
    }

    boolean marcada(String casilla) {
        return this.<Checkbox>c(casilla).getState();
    }
}
