/*
 * Builds a modal overlay over the race: a translucent black full-screen rectangle and a fading-in
 * panel. The panel holds an item description, an item strip, music and control-mode toggles, and
 * restart, resume and give-up buttons. Every button reports to actionPerformed. Restart and
 * give-up open a SecondPauseLayer confirmation as a child, resume messages the parent view and
 * removes the layer, and the toggles change a setting and refresh their sprites. cycle and
 * handleEvent forward to the confirmation layer, the item box and the button group. After each
 * action event the description label is refreshed from the item the item box currently selects.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.ItemInformation;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.ItemInfoBox2;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class GamePauseLayer_new extends ComponentBase implements
		XActionListener {

	private XButton musicBtn; // 音乐开关
	private XButton cameraBtn; // 镜头切换
	private XButton caozuoBtn; // 操作切换
	private XButton restartBtn;// 重头开始
	private XButton goonBtn;// 继续
	private XButton giveupBtn;
	private boolean musicState;
	private XButtonGroup normalGroup;
	private XNode normalNode;
	private GameStateView parent;
	private int state;
	float centerX, centerY;

	/**
	 * Read from the singletons when the object is built, before the constructor body and init run;
	 * item_lists supplies each item's id and introduce text for the description label.
	 */
	ArrayList<ItemInformation> item_lists = UserData.instance().item_lists;
	ArrayList<GameConfig.ItemBoxInfo> iteminfo = GameConfig.instance().itemBox_info;

	private XLabel shuoming = null; // 物品介绍
	private XSprite music_text = null; // 音乐文本
	private XSprite shijiao_text = null; // 视角文本
	private XSprite caozuo_text = null; // 操作文本

	// 资源文件
	private XSprite bg01 = null; // 音乐
	private XSprite bg02 = null; // 视角
	private XSprite bg03 = null; // 操作
	private XSprite kai = null; // 打开音乐
	private XSprite guan = null; // 关闭音乐
	private XSprite operationMenu = null; // 操作切换
	private XSprite musicMenu = null;
	private XSprite musicClose = null;
	private XSprite cameraMenu = null;
	private XSprite camera = null;

	private XButton pro[] = new XButton[8]; // 物品背景
	private XSprite bg_guang[] = new XSprite[8]; // 物品背景彩光

	private XSprite bg = null; // pause底图

	SecondPauseLayer secondNode = null;
	private GameTaskResult result = null; // 关卡信息
	private int stageID = 0; // 关卡ID

	XSprite shuoming_text = null; // 物品介绍
	XSprite title = null; // 标题

	/**
	 * Replaced in init by the item_id array of one itemBox_info entry; item_box.isCurrent() is
	 * used as an index into it.
	 */
	int[] itemNum = new int[18]; // 物品ID
	private XNode itemNode = null; // 物品父节点
	private ItemInfoBox2 item_box = null;

	public CarModelGame player = null;
	
	/**
	 * The fields must be stored before init runs, because init passes stageID to the item box.
	 */
	public GamePauseLayer_new(GameStateView parent, GameTaskResult result,
			int stageID) {
		this.parent = parent;
		this.result = result;
		this.stageID = stageID;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		int i;
		Object obj = event.getSource();
		if (obj == restartBtn) {
			// While secondNode is set, handleEvent offers every touch to this confirmation layer
			// first.
			secondNode = new SecondPauseLayer(parent, SecondPauseLayer.MODE_RESTART,
					this);
			addChild(secondNode);
		} else if (obj == goonBtn) {
			// Tells the parent view to carry on, then detaches this layer so it stops drawing and
			// receiving events.
			parent.sendMessage(0x6, 0, 0, null);
			this.removeFromParent();
		} else if (obj == giveupBtn) {
			secondNode = new SecondPauseLayer(parent, 1,
					this);
			addChild(secondNode);
		} else if (obj == musicBtn) {
			// The new state is the stored user flag inverted, not the field inverted, so the
			// toggle follows the stored setting.
			musicState = !UserData.instance().isMusicEnable();
			SoundManager.instance().setMusicEnable(musicState);
			changeMusicState(musicState);
		} else if (obj == cameraBtn) {
			// 镜头按钮不做处理
		} else if (obj == caozuoBtn) {
			// The parent is messaged first; changeOperationState then reads the control mode from
			// GameSettings to pick the sprite.
			parent.sendMessage(0xc, 0, 0, null);
			changeOperationState();
		}

		// This runs after any branch above when the event id is 0 or more. If no item's id equals
		// itemNum at the current index, the label keeps its old text.
		if (event.getId() >= 0 && item_box != null) {
			for (i = 0; i < item_lists.size(); i++) {
				if (item_lists.get(i).id == itemNum[item_box.isCurrent()]) {
					shuoming.setString("" + item_lists.get(i).introduce);
					break;
				}
			}
			// Labels wider than 256 get a maximum width of 258 so they wrap; both branches place
			// the label at the same spot.
			if (shuoming.getWidth() > 256) // 超出宽度时自动换行
			{
				shuoming.setMaxWidth(258);
				shuoming.setPos(-113.F - 22F, 30F);
			} else {
				shuoming.setPos(-113.F - 22F, 30F);
			}
		}
	}

	public void changeCameraState() {

	}

	/**
	 * On shows musicMenu and kai and hides musicClose and guan; off shows the reverse pair, so
	 * exactly one pair is visible.
	 */
	public void changeMusicState(boolean on) {
		musicMenu.setVisible(on);
		kai.setVisible(on);
		musicClose.setVisible(!on);
		guan.setVisible(!on);
	}

	/**
	 * Control mode 1 selects the manual sprite and any other value selects the gravity sprite.
	 */
	public void changeOperationState() {

		String texName = null;
		if (GameSettings.instance().getControlMode() == 1) { // mControlType 0为重力
																// 1为触屏
			texName = ResDefine.GAMEPAUSEVIEW.ZANTING_SHOUDONG_BTN;
		} else {
			texName = ResDefine.GAMEPAUSEVIEW.ZANTING_GRAVITY_BTN;
		}

		// The first call, from init, creates the mode sprite and the switch sprite on bg03. Later
		// calls only swap the texture, so bg03 must exist before the first call.
		if (operationMenu == null) {

			operationMenu = new XSprite(texName);
			operationMenu.setPos(
					(operationMenu.getWidth() - bg03.getWidth() / 2 - 4), 0);
			bg03.addChild(operationMenu);

			XSprite sws = new XSprite(
					ResDefine.GAMEPAUSEVIEW.ZANTING_QIEHUAN_BTN);

			sws.setPos(bg03.getWidth() / 2 - sws.getWidth() / 2 - 1, 0);
			bg03.addChild(sws);
		} else {
			operationMenu.setTexture(XTextureCache.getInstance()
					.getBitmap(texName));
		}
	}

	@Override
	public void cycle(float dt) {

		if (normalGroup != null)
			normalGroup.cycle();
		if (item_box != null) {
			item_box.cycle(dt);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Handlers are tried in priority order, and the short-circuit stops at the first one that
		// takes the event.
		if ((secondNode != null && secondNode.handleEvent(event))
				|| (item_box != null && item_box.handleEvent(event))
				|| (normalGroup != null && normalGroup.handleEvent(event)))
			return true;
		// True is returned whether or not any handler took the event, so the layer swallows every
		// touch.
		return true;
	}

	@Override
	public void init() {
		super.init();
		normalGroup = new XButtonGroup();
		// Levels of 1000 or more use the first itemBox_info entry and get no item box. Lower
		// levels index itemBox_info by level number, so it needs an entry for each such level.
		if (UserData.instance().getCurrentLevel() >= 1000) {
			itemNum = iteminfo.get(0).item_id;
		} else {
			itemNum = iteminfo.get(UserData.instance().getCurrentLevel()).item_id;
		}
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		// The colour packs to opaque black (alpha 0xff, RGB zero); setAlpha then draws it at 0.75
		// so the race shows through.
		XColorRect colorRect = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xff << 24 | 0x00 << 16 | 0x00 << 8 | 0x00);
		addChild(colorRect);
		colorRect.setAlpha(0.75F);
		normalNode = new XNode();
		normalNode.init();
		normalNode.setPos(centerX, centerY - 20);
		addChild(normalNode);
		bg = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_BG);
		bg.setPos(0F, 0F);
		normalNode.addChild(bg);

		title = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_TITLE); // 标题

		title.setPos(0,
				(-bg.getHeight() / 2 + title.getHeight() - 10));
		bg.addChild(title);

		shuoming_text = new XSprite(
				ResDefine.GAMEPAUSEVIEW.PAUSE_JIESHAO); // 宝箱内容介绍

		shuoming_text.setPos(-20f, -bg.getHeight() / 2 + 22 * 3 - 1);
		bg.addChild(shuoming_text);
		XSprite bg00 = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_BG1);
		bg00.setPos(79F, (shuoming_text.getPosY() + bg00.getHeight() / 2 + 10)); // 物品介绍
		bg.addChild(bg00);
		// Starts with the first item's text, then switches to the item whose id matches
		// itemNum[0], the same lookup actionPerformed repeats later.
		shuoming = new XLabel("" + item_lists.get(0).introduce,
				18, 16);
		shuoming.setColor(0x364d69);

		for (int i = 0; i < item_lists.size(); i++) {
			if (item_lists.get(i).id == itemNum[0]) {
				shuoming.setString("" + item_lists.get(i).introduce);
				break;
			}
		}
		
		shuoming.setAnchorPoint(0F, 0.5F);

		if (shuoming.getWidth() > 256) // 超出宽度时自动换行
		{
			shuoming.setMaxWidth(2 * 128 + 2);
			shuoming.setPos(-113.F - 22F, 30F);
		} else {
			shuoming.setPos(-113.F - 22F, 30F);
		}
		bg00.addChild(shuoming);

		itemNode = new XNode();
		itemNode.init();
		// The strip is 321 by 82. Its clip rectangle spans y -5 to 87, so item art may overhang 5
		// pixels above and below without being cut.
		itemNode.setContentSize(321, 82);
		itemNode.setPos(-bg00.getWidth() / 2, -bg00.getHeight() / 2 + 4);
		itemNode.setClipRect(new Rect(0, -5, 321,
				82 + 5));

		bg00.addChild(itemNode);

		if (UserData.instance().getCurrentLevel() < 1000) {
			item_box = new ItemInfoBox2(this, stageID);// 剧情关卡模式道具选择
			itemNode.addChild(item_box);
		}

		music_text = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_MUSIC);
		// caozuo_text sits below this at the same x, offset by twice the music label's height plus
		// 10.
		music_text.setPos(-bg.getWidth() / 2 + 45, -bg.getHeight() / 2 + 50 * 2); // 音乐

		bg.addChild(music_text);

		caozuo_text = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_CAOZUO); // 操作
		caozuo_text.setPos(music_text.getPosX(),
				music_text.getPosY() + music_text.getHeight() * 2 + 10);
		bg.addChild(caozuo_text);

		bg01 = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_BG2);
		bg01.setPos(music_text.getWidth() / 2 + bg01.getWidth() / 2 + 2, 2);
		music_text.addChild(bg01);// 音乐

		bg03 = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_BG2);
		// bg03 reuses the music row's offset, so the control switch lines up under the music
		// switch.
		bg03.setPos(music_text.getWidth() / 2 + bg01.getWidth() / 2 + 2, 2);
		caozuo_text.addChild(bg03);// 操作

		// Invisible 125 by 50 hit areas start at the row's text position, raised 25, making the
		// whole row tappable.
		musicBtn = XButton.createNoImgButton((int) music_text.getPosX(),
				(int) music_text.getPosY() - 25, 125, 50);
		musicBtn.setActionListener(this);
		normalGroup.addButton(musicBtn);
		bg.addChild(musicBtn);
		caozuoBtn = XButton.createNoImgButton((int) caozuo_text.getPosX(),
				(int) caozuo_text.getPosY() - 25, 125, 50);
		caozuoBtn.setActionListener(this);
		normalGroup.addButton(caozuoBtn);
		bg.addChild(caozuoBtn);

		restartBtn = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		// Resume is placed to the right of restart with a 5-pixel gap, and give-up one
		// restart-width to the left, so all three share y 74.
		restartBtn.setPos(-restartBtn.getWidth() / 2 + 10, 74);
		restartBtn.setActionListener(this);
		normalGroup.addButton(restartBtn);
		bg.addChild(restartBtn);

		XSprite cxks = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_RE);
		cxks.setPos(restartBtn.getWidth() / 2 - 6, restartBtn.getHeight() / 2);
		restartBtn.addChild(cxks);

		goonBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_GREEN);
		goonBtn.setScale(0.75f);
		goonBtn.setPos(restartBtn.getPosX() + restartBtn.getWidth() + 5,
				restartBtn.getPosY());
		goonBtn.setActionListener(this);
		normalGroup.addButton(goonBtn);
		bg.addChild(goonBtn);

		XSprite jxlx = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_RESUME);
		jxlx.setPos(goonBtn.getWidth() / 2 - 29, goonBtn.getHeight() / 2 - 6);
		goonBtn.addChild(jxlx);

		giveupBtn = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		giveupBtn.setPos(restartBtn.getPosX() - restartBtn.getWidth(),
				restartBtn.getPosY());
		giveupBtn.setActionListener(this);
		normalGroup.addButton(giveupBtn);
		bg.addChild(giveupBtn);
		XSprite tcjs = new XSprite(ResDefine.GAMEPAUSEVIEW.PAUSE_QUIT);
		tcjs.setPos(giveupBtn.getWidth() / 2 - 6, giveupBtn.getHeight() / 2);

		giveupBtn.addChild(tcjs);

		musicMenu = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_ON_BTN);
		musicMenu.setPos((bg01.getWidth() / 2 - musicMenu.getWidth() - 1), 0);
		bg01.addChild(musicMenu);

		kai = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_KAI_BTN);
		kai.setPos((-bg01.getWidth() / 2 + kai.getWidth() / 2) + 1, 0);
		bg01.addChild(kai);

		musicClose = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_OFF_BTN);
		musicClose
				.setPos((-bg01.getWidth() / 2 + musicClose.getWidth()) + 1, 0);
		bg01.addChild(musicClose);

		guan = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_GUAN_BTN);
		guan.setPos((bg01.getWidth() / 2 - guan.getWidth() / 2 - 1), 0);
		bg01.addChild(guan);

		// These run last because they toggle sprites created above; the music sprites start out
		// matching the stored setting.
		changeOperationState();
		musicState = UserData.instance().isMusicEnable();
		changeMusicState(musicState);

		// The panel starts at alpha 0 and an XFadeTo motion brings it in instead of showing it at
		// once; the backdrop rectangle is not faded.
		normalNode.setAlpha(0.0F);
		normalNode.runMotion(new XFadeTo(0.5F, 1.0F));
	}

	/**
	 * Passing false leaves the confirmation layer in place. After clearing, touches go straight to
	 * the item box and buttons.
	 */
	public void setSecondLayerNull(boolean b) {
		if (b)
			secondNode = null;
	}

}
