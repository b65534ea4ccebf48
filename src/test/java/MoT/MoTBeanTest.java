/*
 * Checks how MoTBean loads its cards and triads from file, url and data sources, puts the cards in
 * triad order, reads image cards from a zip and decodes enc sources. The helpers write temporary
 * files, read a stream byte by byte and build beans with both shuffles off, so each expected order
 * follows from the triads alone.
 */
package MoT;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import jc.PictureBox;
import jc.io.CipherInputStream;

import org.junit.Test;

/**
 * The data jobs of MoTBean: cards, triads, image cards and encrypted sources.
 */
public class MoTBeanTest {

  /**
   * The file is deleted when the JVM exits and is closed before it is returned, so the bean reads
   * every byte written.
   */
  static File write(String suffix, byte[] data) throws IOException {
    File f = File.createTempFile("mot", suffix);
    f.deleteOnExit();
    FileOutputStream out = new FileOutputStream(f);
    out.write(data);
    out.close();
    return f;
  }

  /**
   * Each byte comes from the single-byte read, so a CipherInputStream handles each one in turn.
   */
  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int c; (c = in.read()) != -1; ) out.write(c);
    return out.toByteArray();
  }

  /**
   * Both shuffles are off so that card order depends only on the triads and the assertions can
   * name it.
   */
  static MoTBean bean(String cards, String triads) {
    MoTBean mot = new MoTBean();
    mot.setCardsSource(cards);
    mot.setTriadsSource(triads);
    mot.setRandomiseTriadSequence(false);
    mot.setRandomiseTriadSets(false);
    return mot;
  }

  @Test
  public void cardsLoadFromFileAndUrlSources() throws Exception {
    // \r\n endings, a blank line, angle quotes, and a last line with no newline
    File f = write(".cards", "1 \u00abApple\u00bb pie\r\n\r\n2 Bread\r\n3 Cheese".getBytes("UTF-8"));
    // Both prefixes name the same file, so the loop expects the same cards from each.
    String[] sources = {"file=" + f.getPath(), "url=" + f.toURI().toURL()};
    for (int i = 0; i < sources.length; i++) {
      MoTBean mot = bean(sources[i], "");
      assertTrue(mot.loadCards());
      // The blank line is dropped, each \r is removed, the angle quotes become plain quotes and
      // the last line is kept without its newline.
      assertEquals(Arrays.asList(new String[] {"1 \"Apple\" pie", "2 Bread", "3 Cheese"}), mot.cardstrings);
      assertEquals(1, mot.numGroups);
    }
    // A file that does not exist is expected to make loadCards return false and not throw.
    assertFalse(bean("file=" + f.getPath() + ".missing", "").loadCards());
    bean("", "").init(); // no sources: an empty deck
  }

  @Test
  public void triadsArrangeTheCardsIntoTheirGroups() throws Exception {
    // Triads are given by card number: with "4 5 6" and "1 3 2", the first cards of the two triads
    // come first, then the second cards, then the third cards, giving 4 1 5 3 6 2.
    File f = write(".cards", "1 one\n2 two\n3 three\n4 four\n5 five\n6 six\n".getBytes());
    MoTBean mot = bean("file=" + f.getPath(), "data=4 5 6\n1 3 2\n");
    mot.init();
    assertEquals(Arrays.asList(new String[] {"4 four", "1 one", "5 five", "3 three", "6 six", "2 two"}),
        mot.cardstrings);
    // The panel is expected to show the card without its leading number: "4 four" shows as "four".
    assertEquals("four", mot.cardPanel1.textBox.getText());
    assertEquals("six", mot.cardPanel3.textBox.getText());
    // the default type, RRT, lets the user go on once most and least are marked
    mot.cardPanel1.hit();
    mot.cardPanel2.hit();
    assertTrue(mot.controlPanel.nextButton.isEnabled());
  }

  @Test
  public void imageCardsLoadFromAZip() throws Exception {
    // Deflated entries give fewer bytes a read; a zip written as a stream gives no sizes (-1)
    for (int sized = 0; sized < 2; sized++) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ZipOutputStream zip = new ZipOutputStream(bytes);
      // A fixed seed gives the same random pixels on every run.
      Random rand = new Random(1);
      for (int n = 1; n <= 3; n++) {
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, rand.nextInt());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        byte[] data = png.toByteArray();

        ZipEntry e = new ZipEntry(n + ".png");
        if (sized == 1) {
          Deflater d = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
          d.setInput(data);
          d.finish();
          // Raw deflate into a buffer twice the input size gives the whole compressed length in
          // one call, so it is set with the CRC and the size before the entry is written.
          e.setCompressedSize(d.deflate(new byte[data.length * 2]));
          CRC32 crc = new CRC32();
          crc.update(data);
          e.setCrc(crc.getValue());
          e.setSize(data.length);
        }
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
      }
      zip.close();
      File f = write(".zip", bytes.toByteArray());

      MoTBean mot = bean("file=" + f.getPath(), "data=3 1 2");
      mot.init();
      // The file names become the card strings, ordered by the triad "3 1 2".
      assertEquals(Arrays.asList(new String[] {"3.png", "1.png", "2.png"}), mot.cardstrings);
      assertTrue(mot.cardPanel1.displayImages);
      // The tracker waits until each image has loaded; no error means each PNG was decoded.
      MediaTracker mt = new MediaTracker(mot);
      for (int n = 1; n <= 3; n++) mt.addImage((Image) mot.images.get(n + ".png"), 0);
      mt.waitForAll();
      assertFalse(mt.isErrorAny());
      assertEquals(60, ((Image) mot.images.get("2.png")).getWidth(null));

      // a 60x40 image in a 200x50 box fits its height: 75x50 at x=62
      PictureBox box = mot.cardPanel1.pictureBox;
      box.setSize(200, 50);
      BufferedImage shown = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
      box.paint(shown.getGraphics());
      // The column at x=5 lies left of the image, which starts at 62, and is expected to stay
      // black; the centre at x=100 is inside the image.
      assertEquals(0, shown.getRGB(5, 25) & 0xffffff);
      assertTrue((shown.getRGB(100, 25) & 0xffffff) != 0);
    }
  }

  @Test
  public void encSourceIsReadBackPlain() throws Exception {
    byte[] plain = "1 one\n2 two\n3 three\n".getBytes();
    // The XOR pass that decodes also encodes, so reading the plain bytes through it gives the enc
    // form.
    byte[] enc = readAll(new CipherInputStream(new FileInputStream(write(".cards", plain))));
    assertFalse(Arrays.equals(plain, enc));

    // The .enc suffix on the file name is expected to make the bean decode the file back to the
    // plain lines.
    MoTBean mot = bean("file=" + write(".cards.enc", enc).getPath(), "");
    assertTrue(mot.loadCards());
    assertEquals(Arrays.asList(new String[] {"1 one", "2 two", "3 three"}), mot.cardstrings);
  }
}
