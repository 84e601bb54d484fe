/*
 * Tells the player a driver is not signed yet and offers to go sign it or to close. init() shows
 * role 0's card and name, and change() swaps both textures to another role after construction.
 * Both buttons set the static go before calling close(), so the listener, which runs inside
 * close(), can read the choice.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;

/**
 * Shown for a driver not signed yet: the driver's card and name, "go" to the star team or close.
 * go is 2 after "go", 0 otherwise; the listener runs after it is set.
 */
public class StarLockedLayer extends ModalLayer {
	public static int go = 0;

	private XButton btn_go = null;
	private XButton btn_close = null;
	private XSprite card = null;
	private XSprite name = null;

	public StarLockedLayer(XActionListener listener) {
		super();
		this.listener = listener;
		// go is reset here so that a value left by an earlier layer cannot be read for this one.
		go = 0;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(ResDefine.RemindView.BG2, 1);
		card = new XSprite(ResDefine.ChooseView.CARDS[0]);
		card.setPos(-bg.getWidth() / 2 + 80, -10);
		bg.addChild(card);
		name = new XSprite(ResDefine.ChooseView.NAMES[0]);
		name.setPos(60, -70);
		bg.addChild(name);
		XLabel text = new XLabel("该车手尚未签约，前往明星团签约后即可使用。", 20);
		text.setMaxWidth(220);
		text.setPos(-50, -40);
		bg.addChild(text);

		btn_go = XButton.createImgsButton(ResDefine.RemindView.BTN1);
		// The go button is centred at x = 60, the same column as the driver's name sprite.
		btn_go.setPos(60 - btn_go.getWidth() / 2, bg.getHeight() / 2 - btn_go.getHeight() - 15);
		btn_go.setActionListener(this);
		buttons.addButton(btn_go);
		bg.addChild(btn_go);
		XLabel word = new XLabel("前往签约", 20);
		word.setPos(btn_go.getWidth() / 2 - word.getWidth() / 2, btn_go.getHeight() / 2 - word.getHeight() / 2);
		btn_go.addChild(word);

		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		btn_close.setPos(bg.getWidth() / 2 - btn_close.getWidth() - 5, -bg.getHeight() / 2 + 5);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);
	}

	/** Shows role roleId. */
	public void change(int roleId) {
		// roleId must be a valid index into both CARDS and NAMES.
		card.setTexture(ResDefine.ChooseView.CARDS[roleId]);
		name.setTexture(ResDefine.ChooseView.NAMES[roleId]);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_go || e.getSource() == btn_close) {
			go = e.getSource() == btn_go ? 2 : 0;
			close();
		}
	}
}
