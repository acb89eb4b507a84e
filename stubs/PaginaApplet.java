/*
 * Stand-in for the web page and its Java plug-in that hosted AppImpuesto. It only does what that
 * host did: it shows the applet in a window, hands it the FechaServer and MaxConceptos
 * parameters, calls init() and start(), and its "Enviar" button reads the results the way the
 * page's script did. It is not part of the applet.
 *
 * Use: java -cp target/classes stubs/PaginaApplet.java [FechaServer=dd/mm/aaaa] [MaxConceptos=n]
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PaginaApplet {

    @SuppressWarnings("removal")
    public static void main(String[] args) {
        final Map<String, String> params = new HashMap<>();
        params.put("FechaServer", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        for (String arg : args) {
            int i = arg.indexOf('=');
            if (i > 0)
                params.put(arg.substring(0, i), arg.substring(i + 1));
        }

        final AppImpuesto applet = new AppImpuesto();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });

        // What the page's script did with the applet's answers.
        Button enviar = new Button("Enviar");
        enviar.addActionListener(e -> {
            System.out.println(applet.appEnviaDatos());
            System.out.println(applet.appEnviaImpresion());
            System.out.println(applet.appEnviaCadOriginal());
            System.out.println(applet.appEnviaCadXML());
        });

        Frame frame = new Frame("AppImpuesto");
        frame.add(applet, BorderLayout.CENTER);
        frame.add(enviar, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }
}
