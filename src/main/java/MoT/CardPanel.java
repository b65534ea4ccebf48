/*
 * Shows one card of a group as a text or picture view inside a coloured status frame, and lets the
 * user mark it with the mouse. A mouse release reaches hit, hitLeft or hitRight. These set this
 * card's status, record the card in the shared MoTBean.mot.mostCard and leastCard fields, and then
 * ask MoTBean.mot to refresh the instructions and buttons. Hovering gives the card a button-like
 * look through setSelectionStatus. paint draws the frame and a label whose text depends on status,
 * hover and the mode settings held in MoTBean.mot, which also listens to the same mouse events on
 * the panel and both views.
 */
package MoT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;

import jc.PictureBox;
import jc.TextBox;

public class CardPanel extends Panel implements MouseListener {
    /**
     * Status codes stored in status and passed to setStatus; setStatus ignores any other value.
     */
    static final int MOST = 1;
    static final int LEAST = 2;
    static final int NONE = 0;

    /**
     * Frame widths in pixels: statusinset is the outer coloured strip, borderinset the band inside
     * it, and textinset extra room at the bottom for the label. getInsets sums them, e.g. top
     * 4+4=8 and bottom 4+4+20=28.
     */
    int statusinset = 4;
    int borderinset = 4;
    int textinset = 20;
    
    Color mostColor = new Color(0, 0, 150);
    Color leastColor  = new Color(240, 150, 0);
    Color noneColor = Color.white;
    Color bgColor = new Color(255, 255, 200);
    
    /**
     * Kept in step with status by setStatus; it starts white, matching NONE.
     */
    Color statusColor = noneColor;
    
    boolean displayImages;
    
    TextBox textBox;
    PictureBox pictureBox;
    
    int status; /* MOST, LEAST or NONE */
    String label = "";
    
    /**
     * buttonLike is the hover look set by setSelectionStatus; pressed is set on press and cleared
     * on release, each followed by a repaint.
     */
    boolean buttonLike = false;
    boolean pressed = false;
    
  /**
   * Both views are built once and kept, so setDisplayImages can swap them without re-adding
   * listeners; the panel starts in text mode.
   */
  public CardPanel() {
    setLayout(new BorderLayout());

    textBox = new TextBox("[No cards]");
    textBox.addMouseListener(this);
    textBox.addMouseListener(MoTBean.mot);


    pictureBox = new PictureBox(null, true);
    pictureBox.addMouseListener(this);
    pictureBox.addMouseListener(MoTBean.mot);

    setDisplayImages(false);

    addMouseListener(MoTBean.mot);
  }
  
  /**
   * Clears the panel and adds only the chosen view, so repeated calls replace the child rather
   * than stacking children.
   */
  public void setDisplayImages(boolean b) {
    displayImages = b;
    
    removeAll();
    
    if (displayImages) {
      setBackground(Color.white);
      add("Center", pictureBox);
    } else {
      setBackground(bgColor);
      add("Center", textBox);
    }
    
    
  }
  
  /**
   * The layout uses these insets to place the view, and paint uses them to find the frame.
   */
  public Insets getInsets() {
    return new Insets(statusinset+borderinset, statusinset+borderinset, 
		      statusinset+borderinset+textinset, statusinset+borderinset);
  }

  public Dimension preferredSize() {
    return new Dimension(170, 150);
  }  

  public void paint(Graphics g) {
    Dimension size = getSize();
    Insets insets = getInsets();
    
    String l = label;

    // A hovered unmarked card paints its frame light grey instead of white.
    if (status == NONE && buttonLike)
      g.setColor(Color.lightGray);
    else
      g.setColor(statusColor);
    
    // Each strip stops statusinset short of the inset edge, leaving the borderinset band around
    // the view; with the defaults the right strip starts at width-8+4 = width-4 and the bottom
    // strip at height-24.
    g.fillRect(0, 0, size.width, insets.top-statusinset);
    g.fillRect(0, 0, insets.left-statusinset, size.height);
    g.fillRect(size.width-insets.right+statusinset, 0, insets.right-statusinset, size.height);
    g.fillRect(0, size.height-insets.bottom+statusinset, size.width, size.height);

    // A hovered unmarked card shows a prompt: the odd label for OOO; for sOneButton the most label
    // when getCardStates() is 0 or 2 and the least label when it is 1; for sTwoButton both labels
    // as a question. Other cases leave the stored label.
    if (status == NONE) {
      if (buttonLike) {
	int cardStates = MoTBean.mot.getCardStates();
	if (MoTBean.mot.mot_type == MoTBean.OOO) {
	  l = MoTBean.mot.odd_short;
	} else {
	  if (MoTBean.mot.userSelectMethod == MoTBean.sOneButton) {
	    if (cardStates == 0 || cardStates == 2) {
	      l = MoTBean.mot.most_short;
	    } else if (cardStates == 1) {
	      l = MoTBean.mot.least_short;
	    }
	  } else if (MoTBean.mot.userSelectMethod == MoTBean.sTwoButton) {
	      l = MoTBean.mot.most_short + " or " + MoTBean.mot.least_short + "?";
	  }
	}
      } else {
	// Draws a one-pixel black outline on the inner edge of the coloured strips, e.g. from x 3 to
	// width-4 with the defaults.
	g.setColor(Color.black);
	g.drawRect(insets.left-statusinset-1, insets.top-statusinset-1, 
		   size.width-(insets.right+insets.left-statusinset*2)+1,
		   size.height-(insets.bottom+insets.top-statusinset*2)+1);
      }
    } else {
      
      // A hovered marked card fills its borderinset band light grey so it reads as a button.
      if (buttonLike) {
	
	g.setColor(Color.lightGray);
	g.fillRect(insets.left-borderinset, insets.top-borderinset, size.width-insets.right, borderinset);
	g.fillRect(insets.left-borderinset, insets.top-borderinset, borderinset, size.height-insets.bottom);
	g.fillRect(insets.left, size.height-insets.bottom, 
		   size.width-insets.right-borderinset, borderinset);
	g.fillRect(size.width-insets.right, insets.top, 
		   borderinset, size.height-insets.bottom-borderinset);
      }
    }

    // The label is centred in the bottom strip; for an unhovered unmarked card it is empty, so
    // nothing shows.
    g.setColor(Color.white);
    g.setFont(new Font("", Font.BOLD, 12));
    FontMetrics fm = g.getFontMetrics();
    g.drawString(l, (size.width-fm.stringWidth(l))/2,
		 size.height-fm.getHeight()/2);
    
  }
  
  /**
   * Only the text view takes the font; the picture view is left as is.
   */
  void setCardFont(Font f) {
    if (textBox != null) {
      textBox.setFont(f);
    }
  } 
  
  /**
   * Sets colour, status and label and repaints. The MOST label depends on the mode, and any other
   * mode keeps the previous label text. The shared mostCard and leastCard fields are not touched
   * here; callers keep them in step.
   */
  public void setStatus(int s) {
    if (s == MOST) {
      statusColor = mostColor;
      status = MOST;
      if (MoTBean.mot.mot_type == MoTBean.RRT || MoTBean.mot.mot_type == MoTBean.SRT
	      || MoTBean.mot.mot_type == MoTBean.PRT) {
	label = MoTBean.mot.most_short;
      } else if (MoTBean.mot.mot_type == MoTBean.OOO) {
	label = MoTBean.mot.odd_short;
      }
      repaint();
    } else if (s == LEAST) {
      statusColor = leastColor;
      status = LEAST;
      label = MoTBean.mot.least_short;
      repaint();
    } else if (s == NONE) {
      statusColor = noneColor;
      status = NONE;
      label = "";
      repaint();
    }
  }
  
  /**
   * Drops everything up to the first space and trims, e.g. "12 Red apple" gives "Red apple"; text
   * with no space comes back unchanged.
   */
  String stripCardNumber(String s) {
    String returner = s;
    int index = s.indexOf(' ');
    if (index > -1) {
      returner = s.substring(index).trim();
    }
    return returner;
  }
  
  /**
   * In picture mode the content string is a key looked up in MoTBean.mot.images; in text mode it
   * is the card text.
   */
  public void loadCardContent(String content) {
    if (displayImages) {
      Image image = (Image)MoTBean.mot.images.get(content);
      pictureBox.setImage(image);
    } else {
      if (MoTBean.mot.stripnumbers) {
	content = stripCardNumber(content);
      }
      textBox.setText(content);
    }
  }
  
  /**
   * Outside RRT, SRT and PRT the hover look follows b directly; the repaint runs in every case so
   * the frame changes at once.
   */
  public void setSelectionStatus(boolean b) {
    if (MoTBean.mot.mot_type != MoTBean.RRT 
	    && MoTBean.mot.mot_type != MoTBean.SRT 
	    && MoTBean.mot.mot_type != MoTBean.PRT) {
      buttonLike = b; // show as button
    } else {
      // For RRT, SRT and PRT the hover look stays only while getCardStates() is below 3 or this card
      // is already marked.
      if ((MoTBean.mot.getCardStates() < 3) || status != NONE) {
	buttonLike = b; // show as button
      } else {
	buttonLike = false;
      }
    }
    repaint();
  }
  
  /**
   * Looks up getButton reflectively on the event's class; if the lookup or call throws, or the
   * result is not an Integer, BUTTON1 is returned.
   */
  public int getButton(MouseEvent e) {
    int button = MouseEvent.BUTTON1;
    
    try {
      Method method = e.getClass().getMethod("getButton", null);
      Object o = method.invoke(e, null);
      if (o instanceof Integer) {
	button = ((Integer)o).intValue();
      }
    } catch (Exception ex) {
      button = MouseEvent.BUTTON1;
    }
    
    return button;
    
  }
  
  public void mouseClicked(MouseEvent e) {
  }
   
  /**
   * Presses inside the text view's scroll region are left to the text box; only presses elsewhere,
   * or any press in picture mode, set pressed.
   */
  public void mousePressed(MouseEvent e) {

    if (displayImages || (textBox != null 
	    && textBox.inScrollRegion(e.getX(), e.getY()) == TextBox.NO_REGION)) {
      pressed = true;
      repaint();
    }
  }
   
  public void mouseReleased(MouseEvent e) {

    // Release uses the same region test as press, so scrolling the text does not mark the card.
    if (displayImages || textBox.inScrollRegion(e.getX(), e.getY()) == TextBox.NO_REGION) {
      pressed = false;
      repaint();
    
      // OOO ignores the button; with sTwoButton left marks MOST, right marks LEAST and
      // any other button acts as a plain click.
      if (MoTBean.mot.mot_type == MoTBean.OOO) {
	hit();
      } else if (MoTBean.mot.userSelectMethod == MoTBean.sTwoButton) {
	if (getButton(e) == MouseEvent.BUTTON1) {
	  hitLeft();
	} else if (getButton(e) == MouseEvent.BUTTON3) {
	  hitRight();
	} else {
	  hit();
	}
      } else {
	hit();
      }
      
    }
    
  }
   
  /**
   * Only one card keeps the hover look: the card MoTBean.mot reports as selected loses it before
   * this one takes it.
   */
  public void mouseEntered(MouseEvent e) {
    CardPanel cpanel = MoTBean.mot.getSelectedCardPanel();
    
    if (cpanel != null && cpanel != this) {
      cpanel.setSelectionStatus(false);
    }
    
    setSelectionStatus(true);
    this.setCursor(new Cursor(Cursor.HAND_CURSOR));
  }
   
  public void mouseExited(MouseEvent e) {
    setSelectionStatus(false);
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  

  public void hit() {
    // RRT, SRT and PRT: a marked card is unmarked; an unmarked one takes MOST if free, else LEAST if
    // free, else nothing changes.
    if (MoTBean.mot.mot_type == MoTBean.RRT || MoTBean.mot.mot_type == MoTBean.SRT || MoTBean.mot.mot_type == MoTBean.PRT) {
      if (status == MOST) {
	setStatus(NONE);
	MoTBean.mot.mostCard = null;
      } else if (status == LEAST) {
	setStatus(NONE);
	MoTBean.mot.leastCard = null;
      } else if (status == NONE) {
	if (MoTBean.mot.mostCard == null) {
	  setStatus(MOST);
	  MoTBean.mot.mostCard = this;
	} else if (MoTBean.mot.leastCard == null) {
	  setStatus(LEAST);
	  MoTBean.mot.leastCard = this;
	}
      }
    } else if (MoTBean.mot.mot_type == MoTBean.OOO) {
      // OOO allows one marked card: marking clears any other first, and unmarking clears both
      // references.
      if (status == NONE) {
	if (MoTBean.mot.mostCard != null || MoTBean.mot.leastCard != null) {
	  MoTBean.mot.clearCardStatus();
	}
	setStatus(MOST);
	MoTBean.mot.mostCard = this;
      } else {
	setStatus(NONE);
	MoTBean.mot.mostCard = null;
	MoTBean.mot.leastCard = null;
      }
    }

    // Runs after every hit, even one that changed nothing, so the instructions and buttons match
    // the current marks.
    MoTBean.mot.updateInstructions();
    MoTBean.mot.checkButtons();
  }

  /**
   * Moves the MOST mark to this card after clearing the previous holder; clicking the holder
   * itself just removes the mark. If this card held LEAST, setStatus(MOST) has overwritten it, so
   * the leastCard reference is dropped.
   */
  public void hitLeft() {
    if (MoTBean.mot.mostCard != null) {
      MoTBean.mot.mostCard.setStatus(NONE);
    }
     
    if (MoTBean.mot.mostCard == this) {
      MoTBean.mot.mostCard = null;
    } else {
      setStatus(MOST);
      MoTBean.mot.mostCard = this;
      if (MoTBean.mot.leastCard == MoTBean.mot.mostCard) {
		  MoTBean.mot.leastCard = null;
      }
    }
    MoTBean.mot.updateInstructions();
    MoTBean.mot.checkButtons();
  }
  
  /**
   * Mirror of hitLeft for the LEAST mark, dropping mostCard when this card held it.
   */
  public void hitRight() {
    if (MoTBean.mot.leastCard != null) {
      MoTBean.mot.leastCard.setStatus(NONE);
    }
    
    if (MoTBean.mot.leastCard == this) {
      MoTBean.mot.leastCard = null;
    } else {
      setStatus(LEAST);
      MoTBean.mot.leastCard = this;
      if (MoTBean.mot.mostCard == MoTBean.mot.leastCard) {
	MoTBean.mot.mostCard = null;
      }
    }
    MoTBean.mot.updateInstructions();
    MoTBean.mot.checkButtons();
  }


}
