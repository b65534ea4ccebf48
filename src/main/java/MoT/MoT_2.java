/*
 * Runs a test inside an applet by copying the page's applet parameters into a MoTBean, placing the
 * bean in the centre of the applet and starting the user timer. When the bean fires a submit
 * event, the timer stops and the bean's report is sent to the page's JavaScript as a wrReport
 * call, together with the inherited duration value. Keyboard focus that reaches the applet is
 * passed on to the bean.
 */
package MoT;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import jc.Sniffer;
import jc.jcApplet;

public class MoT_2 extends jcApplet implements SubmitEventListener,FocusListener
{
public MoTBean mot;

public String getAppletInfo()
{
	return MoTBean.getBeanInfo();
}
	

public void init()
{
super.init();
useLiveConnect();

mot=new MoTBean();

// The dataurl and triadsurl values are set first as "url=" sources, so the cards_source and
// triads_source reads below fall back to them; an explicit cards_source or triads_source parameter
// replaces them.
mot.setCardsSource("url="+getParameter("dataurl","")); 
mot.setTriadsSource("url="+getParameter("triadsurl",""));

mot.setCardsSource(getParameter("cards_source",mot.cards_source));
mot.setTriadsSource(getParameter("triads_source",mot.triads_source)); 

mot.setMoTType(getParameter("mot_type","RRT"));
mot.setBlocksize(getParameter("blocksize",0));

mot.setItemNoun(getParameter("item_noun","item"));
mot.setMostShort(getParameter("most_short","MOST"));
mot.setMostLong(getParameter("most_long","Most Applicable to you"));

mot.setLeastShort(getParameter("least_short","LEAST"));
mot.setLeastLong(getParameter("least_long","Least Applicable to you"));

mot.setOddShort(getParameter("odd_short","DIFFERENT"));
mot.setOddLong(getParameter("odd_long","odd one out"));

// On a Mac the one-button method is always used, and the userselectmethod parameter is ignored
// there.
mot.setUserSelectMethod(Sniffer.isMac()?
					    "sOneButton":
					    getParameter("userselectmethod",
								 "sTwoButton"));

mot.setConstraint(getParameter("constrain",-1));

mot.setStatusPane(getParameter("showstatuspane",false));
mot.setInstructionPane(getParameter("showinstructionpane",true));

mot.setQuitButton(getParameter("showquitbutton",true));
mot.setHelpButton(getParameter("showhelpbutton",true));
mot.setFontButton(getParameter("showfontbutton",true));

mot.setRandomiseTriadSequence(getParameter("randomise_triad_sequence",true));
mot.setRandomiseTriadSets(getParameter("randomise_triad_sets",true));
mot.setStripNumbers(getParameter("stripnumbers",true));


mot.setFontName(getParameter("fontname","SansSerif"));
mot.setFontStyle(
	getBitsetParameter(
		"fontstyle","plain",
		new String[] {"plain","bold","italic"}));
mot.setFontSize(getParameter("fontsize",11));

setLayout(new BorderLayout()); 
add("Center",mot);
mot.addSubmitEventListener(this);
mot.init();
addFocusListener(this);
startUserTimer();


}
	
	/**
	 * Passes focus on to the bean so that key presses reach it rather than the applet.
	 */
	public void focusGained(FocusEvent evt)
	{
		mot.requestFocus();
	}
	public void focusLost(FocusEvent evt)
	{
	}		
	
	public void submitEventAction(SubmitEvent evt)
	{
		
	   stopUserTimer();
	   String report=mot.generateReport();
	   liveConnect(
			  "wrReport(\""+jsStringContent(report)+"\", "+duration+");");
	}

	private static String jsStringContent(String s)
	{
		s=String.valueOf(s);
		StringBuffer sb=new StringBuffer(s.length());
		for (int i=0;i<s.length();i++)
		{
			char c=s.charAt(i);
			if (c=='\\'||c=='"'||c=='\''||c=='<'||c=='>'||c=='&'||c<0x20||c>0x7e)
			{
				String hex=Integer.toHexString(c);
				sb.append("\\u");
				// Pads the hex digits to exactly four, since a char never needs more.
				for (int j=hex.length();j<4;j++) sb.append('0');
				sb.append(hex);
			}
			else sb.append(c);
		}
		return sb.toString();
	}

	
}
