/*
 * Builds a result tip: a background sprite holding a disc, a rank sprite and a medal icon, plus
 * three medal sprites placed by screen width, each showing a GameViewUI count in a label atlas.
 * init creates every node once and the constructor calls it after storing rank. cycle and cleanup
 * add nothing to the base, so the counts shown are those read at construction.
 */
package com.raldador.race.componements;

import a5game.motion.XLabelAtlas;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class OlympicTipShow extends ComponentBase {
	private int rank = 0;
	private XSprite tipBg = null;
	private XSprite ranksp = null;

	private XSprite medalIcon = null;
	private XSprite medalJin = null;
	private XSprite medalYin = null;
	private XSprite medalTong = null;

	private XLabelAtlas JinNum = null;
	private XLabelAtlas YinNum = null;
	private XLabelAtlas TongNum = null;
	
	public OlympicTipShow(int rank) {
		super();
		this.rank = rank;
		init();
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
	}

	@Override
	public void init() {
		super.init();
		tipBg = new XSprite(ResDefine.GAMEVIEW.AM_FAILELOST);
		tipBg.setPos(0, 0);
		addChild(tipBg);
		
		XSprite ndisc = new XSprite("");
		// Puts the disc's left side 5 units inside the background's left side, with positions
		// taken as centres.
		ndisc.setPos(-tipBg.getWidth()/2 + ndisc.getWidth()/2 + 5, 0);
		tipBg.addChild(ndisc);
		
		ranksp = new XSprite("");
		ranksp.setPos(-ranksp.getWidth()/2, 0);
		tipBg.addChild(ranksp);
		
		medalIcon = new XSprite("");
		medalIcon.setPos(tipBg.getWidth()/2 - 60, 0);
		tipBg.addChild(medalIcon);
		
		medalJin = new XSprite("");
		// The medals sit 100 units apart, at 300, 200 and 100 left of half the screen width, all
		// at y -200.
		medalJin.setPos(ScreenManager.sharedScreenManager().getWidth() / 2.0f - 300, -200);
		addChild(medalJin);
		medalYin = new XSprite("");
		medalYin.setPos(ScreenManager.sharedScreenManager().getWidth() / 2.0f - 200, -200);
		addChild(medalYin);
		medalTong = new XSprite("");
		medalTong.setPos(ScreenManager.sharedScreenManager().getWidth() / 2.0f - 100, -200);
		addChild(medalTong);

		XSprite jinbg = new XSprite("");
		// Each count's holder sits at its medal's (width/2, height/2), and the label sits at its
		// holder's origin.
		jinbg.setPos(medalJin.getWidth() / 2, medalJin.getHeight() / 2);
		medalJin.addChild(jinbg);
		XSprite yinbg = new XSprite("");
		yinbg.setPos(medalYin.getWidth() / 2, medalYin.getHeight() / 2);
		medalYin.addChild(yinbg);
		XSprite tongbg = new XSprite("");
		tongbg.setPos(medalTong.getWidth() / 2, medalTong.getHeight() / 2);
		medalTong.addChild(tongbg);
		
		 JinNum = new XLabelAtlas(48,
				 ResDefine.SelectView.SUMMARY_TEXT, "" +GameViewUI. gold_axe_num, 12);
		JinNum.setPos(0, 0);
		jinbg.addChild(JinNum);
		 YinNum = new XLabelAtlas(48,
				 ResDefine.SelectView.SUMMARY_TEXT, ""+ GameViewUI.sil_axe_num, 12);
		YinNum.setPos(0, 0);
		yinbg.addChild(YinNum);
		 TongNum = new XLabelAtlas(48,
				 ResDefine.SelectView.SUMMARY_TEXT, "" +GameViewUI.copper_axe_num, 12);
		TongNum.setPos(0, 0);
		tongbg.addChild(TongNum);
	}
}
