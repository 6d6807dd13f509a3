/*
 * Stand-in for the browser or appletviewer that hosts an applet: it hands the applet its
 * name=value parameters, its code base and images, prints showStatus lines on standard output, and
 * shows the applet in a window. Members the applet does not call answer null or nothing.
 */
package applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext
{

  private Applet    theApplet;
  private Hashtable parameters = new Hashtable();  // lower-case name -> value
  private URL       codeBase;

  /**
   * nameValues holds "name=value" strings; the code base is the class-path root of the applet's
   * class.
   */
  public
  AppletViewer(Applet theApplet, String[] nameValues) throws Exception
  {
    this.theApplet = theApplet;
    for(int i= 0; i < nameValues.length; i++)
    {
      int eq = nameValues[i].indexOf('=');
      parameters.put(nameValues[i].substring(0, eq).toLowerCase(), nameValues[i].substring(eq+1));
    }
    String classFile = theApplet.getClass().getName().replace('.', '/') + ".class";
    String classUrl = theApplet.getClass().getClassLoader().getResource(classFile).toString();
    codeBase = new URL(classUrl.substring(0, classUrl.length() - classFile.length()));
  }

  /**
   * args[0] is the applet's class, the rest are name=value parameters.
   */
  public static
  void main(String[] args) throws Exception
  {
    final Applet theApplet = (Applet)Class.forName(args[0]).newInstance();
    String[] nameValues = new String[args.length-1];
    System.arraycopy(args, 1, nameValues, 0, nameValues.length);
    theApplet.setStub(new AppletViewer(theApplet, nameValues));
    theApplet.init();
    Frame frame = new Frame(args[0]) {
      public boolean handleEvent(Event evt)
      {
        if(evt.id == Event.WINDOW_DESTROY)
        {
          theApplet.stop();
          theApplet.destroy();
          System.exit(0);
        }
        return super.handleEvent(evt);
      }
    };
    frame.add("Center", theApplet);
    frame.pack();
    frame.setVisible(true);
    theApplet.start();
  }

  // AppletStub

  public boolean isActive() { return true; }

  public URL getDocumentBase() { return codeBase; }

  public URL getCodeBase() { return codeBase; }

  public String getParameter(String name) { return (String)parameters.get(name.toLowerCase()); }

  public AppletContext getAppletContext() { return this; }

  public void appletResize(int width, int height) { }

  // AppletContext

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

  public void showStatus(String status) { System.out.println(status); }

  public AudioClip getAudioClip(URL url) { return null; }

  public Applet getApplet(String name) { return null; }

  public Enumeration getApplets() { return new Hashtable().elements(); }

  public void showDocument(URL url) { }

  public void showDocument(URL url, String target) { }

  public void setStream(String key, InputStream stream) { }

  public InputStream getStream(String key) { return null; }

  public Iterator getStreamKeys() { return new Hashtable().keySet().iterator(); }

}
