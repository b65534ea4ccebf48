/*
 * Runs a triad-rating task as an AWT bean. init loads card texts, either one card per line or a
 * zip read by ImageLoader, and an optional triad file. With triads it reorders the cards so that
 * group g is cardstrings[g], [g+numGroups] and [g+2*numGroups]; without them it only shuffles the
 * cards. loadDeck shows one group on three CardPanels. Buttons, the arrow, space and Enter keys,
 * and Ctrl+B mark cards and move on through doNext, which stores each group's statuses as a
 * 3000-based code in output. doSubmit stores the last group and notifies SubmitEventListeners, and
 * generateReport turns the codes into item-number strings.
 */
package MoT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import jc.Alert;
import jc.FontPicker;
import jc.Sniffer;
import jc.StringUtils;
import jc.io.IOUtils;
import jc.io.TextFileInputStream;
import jc.jcBean;

public class MoTBean extends jcBean implements ActionListener, KeyListener, MouseListener {
 
/**
 * Set by the constructor, so it refers to the most recently constructed bean.
 */
public static MoTBean mot;

/**
 * Task types chosen by setMoTType; NONE is used for any unrecognised type string.
 */
final static int NONE = 0;
final static int OOO = 1;
final static int RRT = 2;
final static int SRT = 3;
final static int PRT = 4;

final static int sOneButton = 1;
final static int sTwoButton = 2;

final static boolean DEBUG = false;

String cards_source;
String triads_source;
String user;
String datatype;
String target;

String mot_type_string;
/**
 * Read by loadDeck, checkButtons, keyPressed, feedOutput and generateReport to decide how many
 * marks a group needs and how a group is reported.
 */
int mot_type;

int userSelectMethod;

String item_noun;
String most_short;
String most_long;
String least_short;
String least_long;
String odd_short;
String odd_long;
int blocksize;
boolean randomise_triad_sequence;
boolean randomise_triad_sets;
boolean showstatuspane;
boolean showinstructionpane;
boolean showquitbutton;
boolean showfontbutton;
boolean showhelpbutton;
boolean stripnumbers;
String fontname;
int fontstyle;
int fontsize;
/**
 * Negative means unconstrained; any value of 0 or more makes checkButtons enable Next and Submit
 * regardless of card statuses.
 */
int constrain;
/**
 * Adjusted only by feedOutput, by one per recorded or re-recorded group.
 */
int numUnsort;
int redoRemaining;

FontPicker fp=null;

Vector cardstrings=null;
boolean  hasImages;
Hashtable images;

Vector output=null;
int numCards=0; //Total number of items entered in loadCards
int numGroups=0; //Number of items per deck
int currentGroup=0;
/**
 * Starts at -1, so the first call to nextUnsorted examines group 0.
 */
int currentRedoGroup=-1;
/**
 * One row per triad, each row holding three item numbers that match the leading number of card
 * texts; null when no triad source loaded.
 */
int[][] triads;
int numTriads=0;

CardPanel cardPanel1;
CardPanel cardPanel2;
CardPanel cardPanel3;
Progress_bar totalProgress;
InstructionPane instructionPane;
ControlPanel controlPanel;

CardPanel selectedCardPanel;
CardPanel mostCard;
CardPanel leastCard;

boolean bossKeyReleased;

/**
 * Sets the defaults that the setters may override before init. It builds a layout with the three
 * cards in a centred row (gaps of 10 and 20 pixels), the controls below them, the progress bar at
 * the bottom and the instruction pane on the east. The bean itself listens for mouse and key
 * events.
 */
public MoTBean(){
	super();
	mot=this;
	bossKeyReleased=false;	
	hasImages = false;
	images = null;
	
	cards_source="";
	triads_source="";

	mot_type_string="RRT";
	mot_type=RRT;
	blocksize=0;
	user="";
	datatype="";
	target="";
	item_noun="item";
	most_short="MOST";
	most_long="Most Applicable to you";
	least_short="LEAST";
	least_long="Least Applicable to you";
	odd_short="DIFFERENT";
	odd_long="different from the other two";		
	
	constrain = -1;

	showstatuspane=false;
	showinstructionpane=true;
	showquitbutton=true;
	showhelpbutton=true;
	showfontbutton=true;

	randomise_triad_sequence=true;
	randomise_triad_sets=true;
	stripnumbers=true;

	fontname="SansSerif";
	fontstyle=Font.PLAIN;
	fontsize=11;
	userSelectMethod = sOneButton;

 	cardPanel1=new CardPanel();
	cardPanel2=new CardPanel();
  cardPanel3=new CardPanel();
  totalProgress= new Progress_bar();
 	controlPanel = new ControlPanel();
 	instructionPane = new InstructionPane();
 	
  Panel cards_panel = new Panel();
  cards_panel.setLayout(new BorderLayout());
  
  Panel cards = new Panel();
  cards.setLayout(new FlowLayout(FlowLayout.CENTER,10,20));
  cards.add(cardPanel1);
  cards.add(cardPanel2);
  cards.add(cardPanel3);
  
  cards_panel.add("North", cards);
  cards_panel.add("Center", controlPanel);
  cards_panel.add("South", totalProgress);
  
  setLayout(new BorderLayout());
	add("Center",cards_panel);
	add("East",instructionPane);
  
  cards_panel.addMouseListener(this);
  cards.addMouseListener(this);
  addKeyListener(this);
}

public static String getBeanName(){
	return "Method of Triads";
}

public static String getBeanVersion() {
	return "2.6.3";
}

public static String getBeanDate() {
	return "28 March 2007";
}

public static String getBeanCredit() {
	return "\u00a9 2007 SuchAndSuch Ltd.";
}

public static String getBeanInfo(){
	// Joins the name and version with a space, then puts the date and the credit on their own
	// lines.
	return  getBeanName()+' '+getBeanVersion()+"\n"+getBeanDate()	+"\n"+getBeanCredit();
}

public void setCardsSource(String cards_source) {
	this.cards_source = cards_source;
}
	
public void setTriadsSource(String triads_source) {
	this.triads_source = triads_source;
}

/**
 * The match is case-sensitive, so "rrt" leaves mot_type as NONE even though the string is kept.
 */
public void setMoTType(String mot_type_string) {
	this.mot_type_string = mot_type_string; 
	
	mot_type = NONE;
	if (this.mot_type_string.equals("OOO")) mot_type =OOO;
	else if (this.mot_type_string.equals("RRT")) mot_type =RRT;	
	else if (this.mot_type_string.equals("SRT")) mot_type =SRT;
	else if (this.mot_type_string.equals("PRT")) mot_type =PRT;
}

public void setItemNoun(String item_noun) {
	this.item_noun = item_noun;
}
	
public void setMostShort(String most_short) {
	this.most_short = most_short;
}

public void setMostLong(String most_long) {
	this.most_long = most_long;
}
	
public void setLeastShort(String least_short) {
	this.least_short = least_short;
}

public void setLeastLong(String least_long) {
	this.least_long = least_long;
}
	
public void setOddShort(String odd_short) {
	this.odd_short = odd_short;
}
	
public void setOddLong(String odd_long) {
	this.odd_long = odd_long;
}

public void setBlocksize(int blocksize) {
	this.blocksize = blocksize;
}

public void setConstraint(int constraint) {
	this.constrain = constraint;
}

public void setStatusPane(boolean showstatuspane) {
	this.showstatuspane = showstatuspane;
}

public void setInstructionPane(boolean showinstructionpane) {
	this.showinstructionpane = showinstructionpane;
}

public void setQuitButton(boolean showquitbutton) {  
	this.showquitbutton = showquitbutton;
}

public void setHelpButton(boolean showhelpbutton) {
	this.showhelpbutton = showhelpbutton;
}	

public void setFontButton(boolean showfontbutton) {
	this.showfontbutton = showfontbutton;
}

public void setRandomiseTriadSequence(boolean randomise_triad_sequence) {
	this.randomise_triad_sequence = randomise_triad_sequence;
}

public void setRandomiseTriadSets (boolean randomise_triad_sets) {
	this.randomise_triad_sets = randomise_triad_sets;
}

public void setStripNumbers (boolean stripnumbers) {
	this.stripnumbers = stripnumbers;
}

public void setFontName(String fontname) {
	this.fontname = fontname;
}
	
public void setFontStyle(int fontstyle) {
	this.fontstyle = fontstyle;
}

public void setFontSize(int fontsize) {
	this.fontsize = fontsize;
}

/**
 * jvmVersion is inherited; below 1.4 a two-button request falls back to one button. Any string
 * other than "sTwoButton", in any case, selects one button.
 */
public void setUserSelectMethod(String userSelectMethod) {
	//If Java is less than 1.4 need to force this
	if (userSelectMethod.equalsIgnoreCase("sTwoButton") && jvmVersion < 1.4) {
		userSelectMethod = "sOneButton";
		System.out.println("Two-button mode not available in this version of Java (requires 1.4+)");
	}
	if (userSelectMethod.equalsIgnoreCase("sTwoButton"))
		this.userSelectMethod = sTwoButton;
	else 
		this.userSelectMethod = sOneButton;
}

/**
 * Cards must load before triads are arranged, because arrangeTriads rebuilds cardstrings from
 * numCards. Randomising runs before arrangeTriads so that the card order follows the shuffled
 * triads. Load failures are only printed, and the first deck is shown only when at least one card
 * exists.
 */
public void init() {
	super.init();

	hasImages=false;
	images = null;
	
	totalProgress.init();
	controlPanel.init();
	instructionPane.init();
	instructionPane.setVisible(showinstructionpane);
	currentGroup=0;
	
	if (!loadCards()) {
		System.out.println("Could not load cards data: " + cards_source);		
	}

	if (!loadTriads()) {
		System.out.println("Could not load triads data: " + triads_source);
	}
	
	if (triads != null) {
		randomiseTriads(randomise_triad_sequence, randomise_triad_sets);
		arrangeTriads();
	} else {
		shuffleCards();
	}
		
	Font fn = new Font(fontname,fontstyle,fontsize);
	cardPanel1.setCardFont(fn);
	cardPanel2.setCardFont(fn);
	cardPanel3.setCardFont(fn);
		
 	selectedCardPanel = null;
	mostCard = null;
	leastCard = null;
	
	if(numCards>0) loadDeck();
}

/**
 * Preferred and minimum sizes are both 740 by 280, so the layout is never asked to shrink the
 * bean.
 */
public Dimension preferredSize(){
	return new Dimension(740,280);
}

public Dimension minimumSize(){
	return new Dimension(740,280);
}

/**
 * Resets all three cards to NONE and clears mostCard and leastCard before showing the group. The
 * three cards sit numGroups apart in cardstrings; with numGroups 4 and currentGroup 1, they are
 * indices 1, 5 and 9. checkButtons runs last and sets both buttons from the fresh statuses.
 */
public void loadDeck() {
	cardPanel1.setStatus(CardPanel.NONE);
	cardPanel2.setStatus(CardPanel.NONE);
	cardPanel3.setStatus(CardPanel.NONE);
	cardPanel1.textBox.startline=1;
	cardPanel2.textBox.startline=1;
	cardPanel3.textBox.startline=1;

	mostCard = null;
	leastCard = null;
		
	cardPanel1.loadCardContent((String)cardstrings.elementAt(currentGroup));
	cardPanel2.loadCardContent((String)cardstrings.elementAt(currentGroup+numGroups));
	cardPanel3.loadCardContent((String)cardstrings.elementAt(currentGroup+numGroups*2));
	totalProgress.updateProgress(currentGroup, numGroups);

	if (mot_type == OOO) {	
		controlPanel.nextButton.setEnabled(false);
		controlPanel.submitButton.setEnabled(false);
	}
	checkButtons();
}

/**
 * Returns false when the source is empty or unreadable, leaving cardstrings empty. A ".cards"
 * source adds each non-blank trimmed line after deAngleQuotes. A ".zip" source fills images and
 * cardstrings through ImageLoader. Any other source is only opened and closed, so the method
 * returns true with no cards. Because numGroups is numCards / 3, up to two trailing cards are
 * never shown; 10 cards give 3 groups.
 */
public boolean loadCards() {	
	cardstrings = new Vector(50,25);	
	if (cards_source.length() == 0) {
		return false;
	}
	
	InputStream ins = IOUtils.readSource(cards_source);
	if (ins == null) {
		return false;
	}
	
	//May be a list of cards in (display format) file or a zip file
	if (cards_source.indexOf(".cards") > 1) {
		TextFileInputStream in = new TextFileInputStream(ins);
		String s=in.readln();
		String p;
	
		while(!in.EOF){
			p=s.trim();

			if(p.length()>0) {
				p=StringUtils.deAngleQuotes(p);
				cardstrings.addElement(p);             	    
			}

			s=in.readln();
		}
	}

	else if(cards_source.endsWith(".zip")) {
		// On that VM images stay off, and the image flag is still pushed to each panel below.
		if (Sniffer.isMicrosoftVM()) {
			new Alert(getBeanFrame(),"Not supported","Images on cards are not supported with this version of Java.\nPlease visit www.java.com to install the latest version.").present();
		} else {
			hasImages = true;
			images = new Hashtable();
			ImageLoader.loadFromZip(ins, images, cardstrings);
		}
		cardPanel1.setDisplayImages(hasImages);
		cardPanel2.setDisplayImages(hasImages);
		cardPanel3.setDisplayImages(hasImages);		
	}
	try { ins.close(); } catch (IOException ie) { System.out.println(ie); }
	
	numCards=cardstrings.size();
	numGroups = numCards/3;
	output=new Vector(numGroups);
	return true;
}

void shuffleCards() {
	//This method randomly shuffles the order of the cards
	//It treats the list of cards as a queue (FIFO)
	Random rand = new Random();
	int c = cardstrings.size();
	for (int i=c; i>0; i--) {
		// The remainder of nextInt() % i lies in (-i, i), so abs gives an index in [0, i). That
		// index falls among the cards not yet moved to the end, so each card is moved exactly
		// once.
		int j = Math.abs(rand.nextInt()%i);
		String s = (String) cardstrings.elementAt(j);
		cardstrings.removeElementAt(j);
		cardstrings.addElement(s);
	}
}

/**
 * Each non-blank trimmed line supplies up to three integers separated by whitespace, and a missing
 * token becomes 0. A non-numeric token makes Integer.parseInt throw NumberFormatException out of
 * this method.
 */
public boolean loadTriads() {
	//Loads a text file describing the triadic combinations
	triads=null;

	if (triads_source.length() == 0) {
		return false;
	}

	InputStream ins = IOUtils.readSource(triads_source);
	if (ins == null) {
		return false;
	}

	TextFileInputStream in = new TextFileInputStream(ins);
	
	Vector lines=new Vector();
	String s=in.readln();
	String p;

	while(!in.EOF){
		p=s.trim();
		if(p.length()>0) {
			lines.addElement(p);
		}
		s=in.readln();
	}
	try { in.close(); } catch (IOException ie) { System.out.println(ie); }
	
	numTriads=lines.size();
	triads=new int[numTriads][3];
	
	for(int i =0;i<numTriads;i++){
		StringTokenizer st=new StringTokenizer((String) lines.elementAt(i));
		triads[i][0]=st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
		triads[i][1]=st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
		triads[i][2]=st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
	}
	return true;
}

public void randomiseTriads(boolean randomise_triad_sequence, boolean randomise_triad_sets) {
	//This method randomises the order of the triads
	Random rand = new Random();
	
	// With a positive blocksize, triads are swapped only inside consecutive blocks counted back
	// from the end. With 6 triads and blocksize 3, the blocks are indices 3..5 and then 0..2, and
	// no triad crosses from one block to another. Otherwise a Fisher-Yates pass shuffles the whole
	// array.
	if (randomise_triad_sequence) {
		if (blocksize>0) {
			//shuffle within consecutive blocks, working back from the end
			for (int i=numTriads; i>0; i-=blocksize) {
				for(int j=blocksize; j>0; j--) {
					// r = abs(nextInt() % j) lies in [0, j), so k runs from i-j to i-1, the part
					// of the block not yet fixed.
					int k = i -Math.abs(rand.nextInt()%j) - 1;
					int[] o=triads[k];
					triads[k]=triads[i -j];
					triads[i -j]=o;
				}
			}
		} else {
			for (int i=numTriads; i>0; i--) {
				int j = Math.abs(rand.nextInt()%i);
				int[] o=triads[j];
				triads[j]=triads[i-1];
				triads[i-1]=o;
			}
		}
	}

	if (randomise_triad_sets) {
		//randomise the order of the items within each triad
	 	for (int i=0;i<numTriads;i++) {
			for (int j=0; j<3; j++)  {
				// Each of the three positions is swapped with a randomly chosen position in the
				// same triad.
				int k=Math.abs(rand.nextInt()%3); 				
				int o=triads[i][j];
				triads[i][j]=triads[i][k];
				triads[i][k]=o;
			}
		}
	}
}

void arrangeTriads() {
	//This method takes the numbered list of items and arranges them in triads
	//returns an ordered list such that position is equivalent to triad references
	Hashtable cardsByNumber = new Hashtable();
	for (int i=0; i<numCards; i++) {
		String s = (String) cardstrings.elementAt(i);
		StringTokenizer t = new StringTokenizer(s);
		int n = 0;
		if (t.hasMoreTokens()) n = StringUtils.parseInteger(t.nextToken());
		cardsByNumber.put(new Integer(n), s);
	}
	cardstrings = new Vector(numCards);
	// Cards are laid out column by column so that loadDeck's stride works. With triads {5,2,9} and
	// {1,4,7}, cardstrings becomes 5,1,2,4,9,7, and group 0 reads indices 0, 2 and 4, which are
	// cards 5, 2 and 9.
	for (int i=0; i<3; i++) {
		for (int j=0; j<numTriads; j++ ) {
			cardstrings.addElement(cardsByNumber.get(new Integer(triads[j][i])));
		}
	}
	// numCards now counts entries per triad, three per triad, rather than loaded cards.
	numCards = cardstrings.size();
	numGroups = numCards / 3;
	output = new Vector(numGroups);
}

/**
 * Returns the run of digits at the start of the card: "12 Apple" gives "12", and "Apple" gives "".
 */
public String getItemNumber(String card) {
	StringBuffer sb = new StringBuffer();
	for (int i=0; i<card.length(); i++) {
		char c = card.charAt(i);
		if (c >= '0' && c <= '9') {
			sb.append(c);
		} else {
			break;
		}
	}
	return sb.toString();
}

/**
 * Records the current group before advancing, because feedOutput reads the panels that loadDeck is
 * about to reset.
 */
public void doNext(){
	feedOutput(currentGroup);
	currentGroup++;
	loadDeck();

	// Fires once the last group, index numGroups-1, is on screen.
	if (currentGroup == numGroups - 1) controlPanel.submitReady();
 	updateInstructions();
}
	
/**
 * Records the group currently shown, then shows the bar as complete before listeners are told.
 */
public void doSubmit(){
	feedOutput(currentGroup);
	totalProgress.updateProgress(numGroups, numGroups);
	controlPanel.submitButton.setEnabled(false);
	notifySubmitEvent();		
}
	
public void doCancel(){
	// Ends the task without a report: hidden, nothing more can be marked or submitted.
	setVisible(false);
}

public void doHelp(){
	new Alert(getBeanFrame(),"Instructions",instructionPane.text.getText()).present();
	requestFocus();
}

void clearCardStatus() {
	cardPanel1.setStatus(CardPanel.NONE);
	cardPanel2.setStatus(CardPanel.NONE);
	cardPanel3.setStatus(CardPanel.NONE);
}

int getCardStates() {
	// The sum of the three statuses drives both the instructions and the button state.
	return cardPanel1.status + cardPanel2.status + cardPanel3.status;
}

CardPanel getSelectedCardPanel() {
	return selectedCardPanel;
}

public void selectNextCard()
{
	CardPanel cardPanel = getSelectedCardPanel();
	if (cardPanel != null)
		cardPanel.setSelectionStatus(false);
	// Moves right through 1, 2, 3 and back to 1; with nothing selected, it starts at card 3.
	CardPanel nextCardPanel =	cardPanel == cardPanel1 ? cardPanel2 : 
								(cardPanel == cardPanel2 ? cardPanel3 : 
								(cardPanel == cardPanel3 ? cardPanel1 : 
								cardPanel3));
	nextCardPanel.setSelectionStatus(true);
	selectedCardPanel = nextCardPanel;
}

public void selectPrevCard()
{
	CardPanel cardPanel = getSelectedCardPanel();
	if (cardPanel != null)
		cardPanel.setSelectionStatus(false);
	// Moves left through 1, 3, 2 and back to 1; with nothing selected, it starts at card 1.
	CardPanel nextCardPanel =	cardPanel == cardPanel1 ? cardPanel3 : 
								(cardPanel == cardPanel2 ? cardPanel1 : 
								(cardPanel == cardPanel3 ? cardPanel2 : 
								cardPanel1));
	nextCardPanel.setSelectionStatus(true);
	selectedCardPanel = nextCardPanel;
}
	
public void checkButtons(){
	// && binds tighter than ||, so this is (RRT or SRT, unconstrained, sum above 2) or (constrain
	// 0 or more) or (OOO or PRT, sum above 0). For example, RRT with statuses 1, 2, 0 and
	// constrain -1 gives a sum of 3 and enables both buttons.
	boolean enableNextSubmit =	(mot_type == RRT || mot_type == SRT) && constrain < 0 && 
								(
									(cardPanel1.status + cardPanel2.status + cardPanel3.status) > 2
								) || 
								(
									//always ok if constrained
									constrain >= 0
								) || 	
								(
     	(mot_type == OOO || mot_type == PRT) && 
									(cardPanel1.status + cardPanel2.status + cardPanel3.status) > 0
								);
  controlPanel.nextButton.setEnabled(enableNextSubmit);
	controlPanel.submitButton.setEnabled(enableNextSubmit);
}

public void updateInstructions(){
		// A sum of 0 or 2 shows step 1, a sum of 1 shows step 2, and anything above 2 shows step
		// 3. A negative sum leaves the pane unchanged.
		int status = getCardStates();
		if (status == 0) {
			instructionPane.showStep(mot_type,1);
		} else if (status == 1) {
			instructionPane.showStep(mot_type,2);
		} else if (status == 2) {
			instructionPane.showStep(mot_type,1);
		} else if (status > 2) {
			instructionPane.showStep(mot_type,3);
		}
}


public void keyPressed(KeyEvent k) {
	int keycode = k.getKeyCode();
	if (k.isControlDown() && keycode == KeyEvent.VK_B) {
		//boss key triggers autocompletion of the remaining groups
		System.out.println("Boss Key");
		//replicate random selection of cards and randomly select items for a deck
		CardPanel[] cards = new CardPanel[3];
		cards[0] = cardPanel1;
		cards[1] = cardPanel2;
		cards[2] = cardPanel3;
		// Statuses and the marked cards are cleared first because the current group may already
		// hold selections. Later groups are cleared by loadDeck inside doNext.
		for (int i=0; i<cards.length; i++) cards[i].setStatus(CardPanel.NONE);
		mostCard = null;
		leastCard = null;
		Random rand = new Random();
		// For each remaining group, one random card is hit. RRT, SRT and PRT also hit a second,
		// different card. Every group but the last is advanced with doNext, and doSubmit records
		// the last group.
		for (int i=currentGroup; i<numGroups; i++) {
			//select the most card
			int j = Math.abs(rand.nextInt()%3);
			cards[j].hit();
			if (mot_type == RRT || mot_type == SRT || mot_type == PRT) {
				int k1 = j;
				while (k1 == j) k1 = Math.abs(rand.nextInt()%3);
				cards[k1].hit();
			}
			if (i < numGroups-1) doNext();
		}
		doSubmit();
	}
	
	else if (keycode == KeyEvent.VK_RIGHT) {
		selectNextCard();
	}

	else if (keycode == KeyEvent.VK_LEFT) {
		selectPrevCard();
	}
	
	else if (keycode == KeyEvent.VK_SPACE) {
		CardPanel cardPanel = getSelectedCardPanel();
		if (cardPanel != null) 
			cardPanel.hit();
	}

	else if (keycode == KeyEvent.VK_ENTER) {
		// A button counts only while it is a child of controlPanel and is enabled. Next is tried
		// before Submit, and the alert shows only when neither applies.
		if (controlPanel.nextButton.getParent() == controlPanel && controlPanel.nextButton.isEnabled()) {
			doNext();
		} else if (controlPanel.submitButton.getParent() == controlPanel && controlPanel.submitButton.isEnabled()) {
			doSubmit();
		} else {
			if (mot_type == OOO) {
				new Alert(frame,"Halt!","Before proceeding you must indicate the odd one out by clicking on a relevant box.").present();
			} else if (mot_type == RRT || mot_type == SRT) {
				new Alert(frame,"Halt","Before proceeding you must indicate two decisions by selecting the relevant boxes.").present();
			} else if (mot_type == PRT) {
				new Alert(frame,"Halt!","Before proceeding you must choose at least one item.").present();
			}
			// Returns keyboard focus to the bean after the alert so that the keys keep working.
			requestFocus();
		}
	}		
}

public void keyReleased(KeyEvent k) {
	// bossKeyReleased is true only after a Ctrl+B release, and any other release resets it.
	bossKeyReleased = k.isControlDown() && k.getKeyCode() == KeyEvent.VK_B;
}
  
public void keyTyped(KeyEvent k){}

/**
 * Each control button acts only while enabled. The FontPicker is created on first use, and a
 * FONT_PICKED event from it applies the chosen font to all three cards.
 */
public void actionPerformed(ActionEvent e){
	Object obj = e.getSource();
	if (obj == controlPanel.nextButton) {
		if (controlPanel.nextButton.isEnabled()) doNext();
	} else if (obj == controlPanel.quitButton) {
		if (controlPanel.quitButton.isEnabled()) doCancel();
	} else if (obj == controlPanel.submitButton) {
		if (controlPanel.submitButton.isEnabled()) doSubmit();
	} else if (obj == controlPanel.helpButton) {
		if (controlPanel.helpButton.isEnabled()) doHelp();
	} else if (obj == controlPanel.fontButton) {
		if (fp == null) fp = new FontPicker(this);
		fp.showWithFont(cardPanel1.textBox.getFont());
	} else if (fp != null && obj == fp && e.getID() == FontPicker.FONT_PICKED) {
		cardPanel1.setCardFont(fp.font);
		cardPanel2.setCardFont(fp.font);				
		cardPanel3.setCardFont(fp.font);							
	}
}

/**
 * Each status is packed as a decimal digit: statuses 1, 0 and 2 give 3000 + 100 + 0 + 2 = 3102. A
 * group's first record is appended. A later record for the same group overwrites its slot, which
 * is how redone groups replace their earlier code.
 */
public void feedOutput(int currentGroup) {
	//This method enters the status of Card 1, Card 2 and Card3
	//as 3000 plus one decimal digit per card
	int num = 0;
	num+=1000+cardPanel1.status *100;
	num+=1000+cardPanel2.status *10;
	num+=1000+cardPanel3.status;
	// The check holds only when currentGroup equals output.size(), which means groups must be fed
	// in order, starting at 0.
	if (output.size() < currentGroup+1) {
		output.addElement(new Integer(num));
		if (	(mot_type == RRT || mot_type == SRT) && 
					num <= 3000
			) {
				numUnsort++;
		}
	} else {
		output.setElementAt(new Integer(num), currentGroup);
		if (num > 3000) numUnsort--;
	}
}

/**
 * counter starts above 3000 so that the loop runs at least once. The loop stops at the first group
 * after currentRedoGroup whose code is 3000 or less, or at the last group.
 */
public void nextUnsorted(){
	int counter = 3001;
	while (counter > 3000 && currentRedoGroup < numGroups-1) {
		currentRedoGroup++;
		counter=((Integer)output.elementAt(currentRedoGroup)).intValue();
	}
}



public String generateReport() {
	//This method translates the output codes into a list of triads
	//describing the most, least and odd choices for each triad
	String ret = "";
	String[] itemsByStatus = new String[3];
	String[] items = new String[3];
	int[] statuses = new int[3];
	for (int i=0; i<numGroups; i++) {
		//take the item numbers of the group's cards
		items[0] = getItemNumber((String)cardstrings.elementAt(i));
		items[1] = getItemNumber((String)cardstrings.elementAt(i+numGroups));
		items[2] = getItemNumber((String)cardstrings.elementAt(i+(2*numGroups)));
		// The decode reverses feedOutput. 3102 % 1000 = 102, which gives statuses = {1, 0, 2}.
		int code = ((Integer)output.elementAt(i)).intValue() % 1000;
		statuses[0] = code / 100;
		statuses[1] = (code % 100) / 10;
		statuses[2] = code % 10;

		//If the ordered indices add up to less than 3 then at least one card is 0
		int total = statuses[0] + statuses[1] + statuses[2];
		if (total < 3) {
			//search for 0 == m & l rule
			for (int j=0; j<3; j++) {
				if (statuses[j] == 0) {
					// For example, statuses {2,0,0} give total 2, so card 1 becomes 1 and the
					// result is {2,1,0}. This prints item1 = item2, then item0.
					statuses[j] = 3-total;
					break;
				}
			}
		}
		// Each status is used as an index into itemsByStatus, so it must be 0, 1 or 2. If two cards
		// share a status, the later card wins.
		for (int j=0; j<3; j++) itemsByStatus[statuses[j]] = items[j];
		if (mot_type == OOO || total == 3) {
			// Statuses {1,0,2} for items 4, 7 and 9 give "4 7 9;".
			ret = ret + itemsByStatus[1] + ' ' + itemsByStatus[0] + ' ' + itemsByStatus[2];
		} else if (total == 1) {
			// Statuses {1,0,0} fill to {1,2,0}; for items 4, 7 and 9 this gives "4 9=7;".
			ret = ret + itemsByStatus[1] + ' ' + itemsByStatus[0] + '=' + itemsByStatus[2];
		} else if (total == 2) {
			ret = ret + itemsByStatus[1] + '=' + itemsByStatus[0] + ' ' + itemsByStatus[2];
		}
		ret = ret + ';';
	}
	return ret;
}


private Vector listeners = new Vector();

public synchronized void addSubmitEventListener(SubmitEventListener lis) {
	listeners.addElement(lis);
}

public synchronized void removeSubmitEventListener(SubmitEventListener lis) {
	listeners.removeElement(lis);
}

/**
 * Listeners are copied under the lock and called outside it. A listener can therefore add or
 * remove listeners during dispatch without changing this loop, and the callbacks do not hold the
 * bean's monitor.
 */
protected void notifySubmitEvent() {
	SubmitEvent evt = new SubmitEvent(this);
	Vector targets;
	synchronized(this) {
		targets = (Vector) listeners.clone();
	}
	for (int i = 0; i < targets.size(); i++) {
		SubmitEventListener target = (SubmitEventListener)targets.elementAt(i);
		target.submitEventAction(evt);
	}
	
}

}
