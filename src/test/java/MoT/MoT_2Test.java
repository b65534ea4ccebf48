/*
 * Runs the MoT_2 applet inside a Frame, with one proxy serving as both its AppletStub and
 * AppletContext. The proxy answers getParameter from a Hashtable and records each URL passed to
 * showDocument in scripts. The tests dispatch mouse and action events straight to components, then
 * check marks, the report script, fonts, quitting and scrolling. The static block installs a URL
 * handler factory once per JVM; without it, new URL cannot build the applet's javascript: URLs.
 */
package MoT;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * MoT_2 run as a page runs it: a stub of the test's own hands it the params, and its context
 * keeps the scripts that the applet asks the page to run.
 */
public class MoT_2Test {

  static {
    // As the host does, so that the applet can make javascript: URLs
    URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
      // Returning null for any other protocol leaves the JVM's default handlers in place.
      public URLStreamHandler createURLStreamHandler(String protocol) {
        return !protocol.equals("javascript") ? null : new URLStreamHandler() {
          // Nothing opens these URLs; showDocument only records their text.
          protected URLConnection openConnection(URL u) throws IOException { throw new IOException(); }
        };
      }
    });
  }

  /**
   * JUnit makes a new instance for each test, so each test starts with an empty scripts list and a
   * new Frame.
   */
  Vector scripts = new Vector();
  Frame frame = new Frame();

  /**
   * Six cards, 1 to 6, in triads 1 2 3 and 4 5 6 that are not shuffled, and the params given.
   */
  MoT_2 run(String[] params) throws Exception {
    File cards = File.createTempFile("mot", ".cards");
    cards.deleteOnExit();
    FileOutputStream out = new FileOutputStream(cards);
    out.write("1 one\n2 two\n3 three\n4 four\n5 five\n6 six\n".getBytes());
    out.close();

    // These defaults come first, so a pair in params with the same name replaces one of them.
    final Hashtable p = new Hashtable();
    p.put("cards_source", "file=" + cards.getPath());
    p.put("triads_source", "data=1 2 3\n4 5 6");
    p.put("randomise_triad_sequence", "false");
    p.put("randomise_triad_sets", "false");
    // params holds name and value pairs in turn, so its length must be even.
    for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);

    // getAppletContext gives back the proxy itself, so the applet's showDocument calls reach this
    // same handler.
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {AppletStub.class, AppletContext.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) {
            String n = m.getName();
            if (n.equals("getParameter")) return p.get(args[0]);
            if (n.equals("getAppletContext")) return proxy;
            if (n.equals("showDocument")) scripts.addElement(args[0].toString());
            // isActive is true; any other method gets null.
            return n.equals("isActive") ? Boolean.TRUE : null;
          }
        });
    MoT_2 applet = new MoT_2();
    // The stub is set before init so that init can read the params.
    applet.setStub((AppletStub) host);
    frame.add(applet);
    applet.init();
    // Packing lays out the components and gives them sizes, which the scroll test reads.
    frame.pack();
    return applet;
  }

  @After
  public void dispose() {
    frame.dispose();
  }

  static void mouse(Component c, int id, int y, int button) {
    // dispatchEvent delivers the event on this thread, so TextBox.processMouseEvent has run when
    // this call returns.
    c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, y, 1, false, button));
  }

  static void click(CardPanel card, int button) {
    // y=40 lies below the 12-pixel top scroll strip, and short card text fits in its box, so the
    // press lands outside every scroll region.
    mouse(card.textBox, MouseEvent.MOUSE_PRESSED, 40, button);
    mouse(card.textBox, MouseEvent.MOUSE_RELEASED, 40, button);
  }

  static void press(Button b) {
    // Dispatching the ActionEvent reaches the button's listeners without the window being shown.
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  @Test
  public void marksEachGroupAndSubmitsTheReportToThePage() throws Exception {
    // The expected style is Font.BOLD|Font.ITALIC, which is 3.
    MoT_2 applet = run(new String[] {"fontstyle", "bold italic"});
    MoTBean mot = applet.mot;
    assertEquals(Font.BOLD | Font.ITALIC, mot.cardPanel1.textBox.getFont().getStyle());
    assertEquals("one", mot.cardPanel1.textBox.getText());

    // two-button selection: left marks MOST, right marks LEAST
    click(mot.cardPanel2, MouseEvent.BUTTON1);
    click(mot.cardPanel3, MouseEvent.BUTTON3);
    press(mot.controlPanel.nextButton);
    assertEquals("four", mot.cardPanel1.textBox.getText());
    click(mot.cardPanel2, MouseEvent.BUTTON3);
    click(mot.cardPanel1, MouseEvent.BUTTON1);
    // Once the last group is marked, the submit button is expected to be on the control panel.
    assertEquals(mot.controlPanel, mot.controlPanel.submitButton.getParent());
    press(mot.controlPanel.submitButton);

    assertEquals(1, scripts.size());
    // The first argument is the failure message, so a failure prints the script that was sent.
    assertTrue((String) scripts.elementAt(0),
        ((String) scripts.elementAt(0)).matches("javascript:wrReport\\(\"2 1 3;4 6 5;\", \\d+\\);"));
  }

  @Test
  public void bossKeyAfterMarkingCompletesEveryGroup() throws Exception {
    MoT_2 applet = run(new String[0]);
    MoTBean mot = applet.mot;
    click(mot.cardPanel1, MouseEvent.BUTTON1);
    click(mot.cardPanel2, MouseEvent.BUTTON3);
    // Ctrl+B has the control character 2 as its key char.
    mot.keyPressed(new KeyEvent(mot, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_B, (char) 2));

    assertEquals(1, scripts.size());
    // The pattern checks only that each group holds three numbers from its own triad, not their
    // order.
    assertTrue((String) scripts.elementAt(0),
        ((String) scripts.elementAt(0)).matches("javascript:wrReport\\(\"([1-3] [1-3] [1-3];)([4-6] [4-6] [4-6];)\", \\d+\\);"));
  }

  @Test
  public void oddCardIsLabelledWithOddShort() throws Exception {
    MoTBean mot = run(new String[] {"mot_type", "OOO", "odd_short", "ODD"}).mot;
    click(mot.cardPanel3, MouseEvent.BUTTON1);
    assertEquals("ODD", mot.cardPanel3.label);
  }

  @Test
  public void fontButtonPutsThePickedFontOnTheCards() throws Exception {
    MoTBean mot = run(new String[] {"fontsize", "12"}).mot;
    press(mot.controlPanel.fontButton);
    assertTrue(mot.fp.isVisible());
    // The Center panel holds the name, style and size choices in the order FontPicker adds them,
    // so index 2 is size, which is expected to match fontsize "12".
    assertEquals("12", ((Choice) ((Panel) mot.fp.getComponent(0)).getComponent(2)).getSelectedItem());

    ((Choice) ((Panel) mot.fp.getComponent(0)).getComponent(2)).select("20");
    // The South panel holds OK first; pressing it sets the font and sends FONT_PICKED to the bean.
    press((Button) ((Panel) mot.fp.getComponent(1)).getComponent(0));
    assertFalse(mot.fp.isVisible());
    assertEquals(20, mot.cardPanel1.textBox.getFont().getSize());
    assertEquals(20, mot.cardPanel3.textBox.getFont().getSize());
  }

  @Test
  public void quitHidesTheTaskWithoutAReport() throws Exception {
    MoTBean mot = run(new String[0]).mot;
    press(mot.controlPanel.quitButton);
    assertFalse(mot.isVisible());
    assertEquals(0, scripts.size());
  }

  @Test
  public void pressInAScrollRegionScrollsAndDoesNotMark() throws Exception {
    MoTBean mot = run(new String[0]).mot;
    String text = "";
    for (int i = 0; i < 60; i++) text += "word ";
    mot.cardPanel1.textBox.setText(text);

    // height-2 falls inside the bottom 12-pixel strip, so once 60 words overflow the box, a press
    // there moves startline from 1 to 2.
    int bottom = mot.cardPanel1.textBox.getSize().height - 2;
    mouse(mot.cardPanel1.textBox, MouseEvent.MOUSE_PRESSED, bottom, MouseEvent.BUTTON1);
    mouse(mot.cardPanel1.textBox, MouseEvent.MOUSE_RELEASED, bottom, MouseEvent.BUTTON1);
    assertEquals(2, mot.cardPanel1.textBox.startline);
    // A press in a scroll region is expected to leave the card unmarked.
    assertEquals(CardPanel.NONE, mot.cardPanel1.status);
  }
}
