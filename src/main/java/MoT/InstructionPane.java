/*
 * Shows the numbered steps for the current task mode in a text box, with the current step in bold.
 * init builds the step texts from the nouns and labels in MoTBean.mot and then shows step 1.
 * showStep rebuilds the whole text for a given mode and step, so it needs init to have run first.
 * On the last group, the line before the final note is replaced with the Submit wording.
 */
package MoT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;

import jc.TextBox;

public class InstructionPane extends Panel {

	TextBox text;
	int current_step;

	String[] RRTsteps = null;
	String[] OOOsteps = null;

	public InstructionPane() {
		setLayout(new BorderLayout());

		text = new TextBox("", new Font("SansSerif", Font.PLAIN, 11),
				Color.black, new Dimension(180, -1));
		// The bold layout font is the one used for the highlighted step.
		text.setLayoutFont(new Font("SansSerif", Font.BOLD, 11));
		add("Center", text);

		text.addMouseListener(MoTBean.mot);
		addMouseListener(MoTBean.mot);
	}

	public void init() {

		// RRTsteps is built only for sOneButton or sTwoButton.
		if (MoTBean.mot.userSelectMethod == MoTBean.sOneButton) {
			RRTsteps = new String[] {
					"1. Click on the " + MoTBean.mot.item_noun + " you think is " + MoTBean.mot.most_long + ".",
					"2. Click on the " + MoTBean.mot.item_noun + " you think is " + MoTBean.mot.least_long + ".",
					"3. If you are happy with your choices, click the Show Next Group button to continue on to the next set.",
					"If you change your mind about a choice, click on the card again to unselect it." };
		} else if (MoTBean.mot.userSelectMethod == MoTBean.sTwoButton) {
			RRTsteps = new String[] {
					"1. Left-click on the " + MoTBean.mot.item_noun + " you think is " + MoTBean.mot.most_long + ".", 
					"2. Right-click on the " + MoTBean.mot.item_noun + " you think is " + MoTBean.mot.least_long + ".",
					"3. If you are happy with your choices, click the Show Next Group button to continue on to the next set.",
					"If you change your mind about a choice, click on the card again to unselect it." };
		}

		OOOsteps = new String[] {
				"1. Click on the item you consider the "  + MoTBean.mot.odd_long + ".",
				"2. If you are happy with your choice, click the Show Next Group button to continue on to the next set.",
				"If you change your mind about a choice, click on the card again to unselect it." };

		showStep(MoTBean.mot.mot_type, 1);

	}

	public void showStep(int mot_type, int step_id) {
		String[] steps = {};

		if (mot_type == MoTBean.OOO) {
			steps = OOOsteps;
		} else if (mot_type == MoTBean.RRT || mot_type == MoTBean.SRT || mot_type == MoTBean.PRT) {
			steps = RRTsteps;
		}

		String str = "";
		// The last group is numGroups - 1. The new wording is written into the stored array, so it
		// also stays for later calls.
		if (MoTBean.mot.currentGroup == MoTBean.mot.numGroups - 1) {
			// the step before the last one tells how to continue
			steps[steps.length - 2] = "If you are happy with your choices, click the Submit button to save your results.";
		}

		// step_id counts from 1, so step 2 bolds steps[1] and a step_id outside the range bolds
		// nothing. Each entry is followed by a blank line.
		for (int i = 0; i < steps.length; i++) {
			if (i + 1 == step_id) {
				str += "<b>";
			}
			str += steps[i];
			if (i + 1 == step_id) {
				str += "</b>";
			}

			str += "\n\n";
		}

		text.setText(str);
	}

}
