/*
 * Shows a screen where the player signs one of four drivers. init builds everything at once: two
 * clipped star strips that cycle scrolls in opposite directions, a blinking title parked above the
 * screen, four driver columns split between two nodes parked 427 units to the left and right, a
 * hidden confirm dialog, and an intro in an XTeachLayer. handleEvent keeps the buttons inert until
 * the intro is released, then showPeople slides the title and columns in. Confirming a pick saves
 * an award, makes that role the main driver, and shows a GetDialog whose callback notifies the
 * listener and removes this layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Rect;

import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tools.ScreenManager;

/**
 * 选择车手
 */
public class ChooseDriverLayer extends ComponentBase implements XActionListener{
	

	private XButtonGroup buttons = null;
	/**
	 * The screen centre is captured once at construction; layout positions and the strip wrap
	 * limits in cycle are derived from it.
	 */
	private float centerX = ScreenManager.sharedScreenManager().getCenterX();
	private float centerY = ScreenManager.sharedScreenManager().getCenterY();
	
	private XButton get_role_1 = null,get_role_2 = null,get_role_3 = null,get_role_4 = null;
	XButton btn_ok = null;
	XTeachLayer teachLayer = null;
	
	private XSprite bgstarup1 = null,bgstarup2 = null,bgstardown1 = null,bgstardown2 = null;
	private XNode	secondLayer	= null;
	private XLabel	secondLabel	= null;
	private XButton	sure_btn	= null;
	private XButton	close_btn	= null;
	/**
	 * Holds the role id of the driver awaiting confirmation. A driver button sets it from roleID,
	 * and the sure_btn branch reads it.
	 */
	private int getRoleID = 0;
	XSprite title = null;

	XNode leftNode = null;
	XNode rightNode = null;
	
	/**
	 * Matches fonts and get_role_1..get_role_4 by index. Each id is also spliced into the
	 * name-plate and figure image paths, e.g. 7 gives ren_renming07.png.
	 */
	private int[] roleID = {7,6,3,0}; // 猴子、金姐夫、金姐、大川
	private String[] fonts = {"签约猴子成为驾驶员","签约金姐夫成为驾驶员","签约金姐成为驾驶员","签约大川成为驾驶员"};
	private XActionListener listener = null;
	/**
	 * Set by the intro dialog's slide-in delegate; until then handleEvent ignores touch releases.
	 */
	private boolean canTouch = false;
	
	public ChooseDriverLayer(XActionListener listener) {
		super();
		this.listener = listener;
		
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		// Driver presses count only while the confirm dialog is hidden, so a second pick cannot
		// overwrite getRoleID mid-confirmation. The four driver branches differ only in the roleID
		// and fonts index.
		if (event.getSource() == get_role_1  && !secondLayer.getVisible()) {
			getRoleID = roleID[0];
			secondLabel.setString(fonts[0]);
			// The label is recentred after setString because its width depends on the new text.
			secondLabel.setPos(-secondLabel.getWidth()/2, -secondLabel.getHeight()/2 - 10);
			secondLayer.setVisible(true);
			sure_btn.setVisible(true);
			close_btn.setVisible(true);
			// All four driver buttons go to status 3 while the dialog is open; the close branch
			// sets them back to 0.
			get_role_1.setStatus((byte) 3);
			get_role_2.setStatus((byte) 3);
			get_role_3.setStatus((byte) 3);
			get_role_4.setStatus((byte) 3);
		}
		else if (event.getSource() == get_role_2  && !secondLayer.getVisible()) {
			getRoleID = roleID[1];
			secondLabel.setString(fonts[1]);
			secondLabel.setPos(-secondLabel.getWidth()/2, -secondLabel.getHeight()/2 - 10);
			secondLayer.setVisible(true);
			sure_btn.setVisible(true);
			close_btn.setVisible(true);
			get_role_1.setStatus((byte) 3);
			get_role_2.setStatus((byte) 3);
			get_role_3.setStatus((byte) 3);
			get_role_4.setStatus((byte) 3);
		}
		else if (event.getSource() == get_role_3 && !secondLayer.getVisible()) {
			getRoleID = roleID[2];
			secondLabel.setString(fonts[2]);
			secondLabel.setPos(-secondLabel.getWidth()/2, -secondLabel.getHeight()/2 - 10);
			secondLayer.setVisible(true);
			sure_btn.setVisible(true);
			close_btn.setVisible(true);
			get_role_1.setStatus((byte) 3);
			get_role_2.setStatus((byte) 3);
			get_role_3.setStatus((byte) 3);
			get_role_4.setStatus((byte) 3);
		}
		else if (event.getSource() == get_role_4  && !secondLayer.getVisible()) {
			getRoleID = roleID[3];
			secondLabel.setString(fonts[3]);
			secondLabel.setPos(-secondLabel.getWidth()/2, -secondLabel.getHeight()/2 - 10);
			secondLayer.setVisible(true);
			sure_btn.setVisible(true);
			close_btn.setVisible(true);
			get_role_1.setStatus((byte) 3);
			get_role_2.setStatus((byte) 3);
			get_role_3.setStatus((byte) 3);
			get_role_4.setStatus((byte) 3);
		}
		else if(event.getSource() == sure_btn){
			secondLayer.setVisible(false);
			// The award key is the role id plus 100, with a count of 1; e.g. role 6 saves key 106.
			// It is saved before the role is made the main driver.
			AwardInfo info = new AwardInfo();
			info.addAwardInfo(getRoleID + 100, 1, "");
			info.saveAward();
			
			RoleManager.instance().getRole(getRoleID).selectAsMain();
			// When the GetDialog fires, the outer listener is called with a null event, so that
			// listener must not read the event. Then this layer removes itself.
			getXGS().addComponent(new GetDialog(info, new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent event) {
					if(ChooseDriverLayer.this.listener != null){
						ChooseDriverLayer.this.listener.actionPerformed(null);
					}
					
					removeFromParent();
				}
			}));
		}else if(event.getSource() == close_btn){
			// Cancelling hides the dialog and its buttons and sets the driver buttons back to
			// status 0. getRoleID keeps its old value until the next pick overwrites it.
			secondLayer.setVisible(false);
			sure_btn.setVisible(false);
			close_btn.setVisible(false);
			get_role_1.setStatus((byte) 0);
			get_role_2.setStatus((byte) 0);
			get_role_3.setStatus((byte) 0);
			get_role_4.setStatus((byte) 0);
		}
	}

	@Override
	public void cycle(float extime) {
		// Upper strips rise and lower strips fall by 2 units per call. A strip that moves more
		// than its height past centerY jumps to the same distance on the other side. For example,
		// with centerY 240 and height 100, an upper strip whose y drops under 140 is set to 340.
		bgstarup1.setPosY(bgstarup1.getPosY() - 2);
		bgstarup2.setPosY(bgstarup2.getPosY() - 2);
		if(bgstarup1.getPosY() < centerY - bgstarup1.getHeight()){
			bgstarup1.setPosY(centerY + bgstarup1.getHeight());
		}
		if(bgstarup2.getPosY() < centerY - bgstarup2.getHeight()){
			bgstarup2.setPosY(centerY + bgstarup2.getHeight());
		}
		
		bgstardown1.setPosY(bgstardown1.getPosY() + 2);
		bgstardown2.setPosY(bgstardown2.getPosY() + 2);
		
		if(bgstardown1.getPosY() > centerY + bgstardown1.getHeight()){
			bgstardown1.setPosY(centerY - bgstardown1.getHeight());
		}
		if(bgstardown2.getPosY() > centerY + bgstardown2.getHeight()){
			bgstardown2.setPosY(centerY - bgstardown2.getHeight());
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Children get the event first. While the intro layer exists, the button group is never
		// consulted, so no driver or dialog button can fire before showPeople.
		if(!super.handleEvent(event)){
			if(teachLayer != null){
				// touch released: leave the intro and show the drivers
				if(event.getAction() == 1 && canTouch && teachLayer != null){
					teachLayer.removeFromParent();
					teachLayer = null;
					
					showPeople();
				}
			}else{
				if(buttons != null && buttons.handleEvent(event))
				return true;
			}
			
		}
		// Always reports the event as handled, so touches never pass through this full-screen
		// layer.
		return true;
	}

	@Override
	public void init() {
		super.init();
		
		XSprite bg = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_0_BG);
		bg.setPos(centerX, centerY);
		addChild(bg);

		// The Rect is left, top, right, bottom relative to the clip node at screen centre. The
		// upper strips show from the top edge to 40 below centre, and the lower strips from 40 to
		// 240 below centre.
		XNode upClipRect = new XNode();
		upClipRect.init();
		upClipRect.setPos(centerX, centerY);
		upClipRect.setClipRect(new Rect((int) -centerX, (int) -centerY,
				(int) centerX, 40));
		addChild(upClipRect);

		bgstarup1 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_2_BG);
		bgstarup1.setRotation(15);
		bgstarup1.setPos(0, 0);
		upClipRect.addChild(bgstarup1);
		bgstarup2 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_2_BG);
		bgstarup2.setRotation(15);
		// The second copy starts one height below the first, so the pair tiles the strip as cycle
		// scrolls it.
		bgstarup2.setPos(0, bgstarup2.getHeight());
		upClipRect.addChild(bgstarup2);

		XNode downClipRect = new XNode();
		downClipRect.init();
		downClipRect.setPos(centerX, centerY);
		downClipRect.setClipRect(new Rect((int) -centerX, 40, (int) centerX,
				240));
		addChild(downClipRect);

		bgstardown1 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_3_BG);
		// The lower copies start half a height below and half a height above the node's origin.
		bgstardown1.setPos(0, bgstardown1.getHeight() / 2);
		downClipRect.addChild(bgstardown1);
		bgstardown2 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_3_BG);
		bgstardown2.setPos(0, -bgstardown2.getHeight() / 2);
		downClipRect.addChild(bgstardown2);
		
		
		buttons = new XButtonGroup();
		
		
		title = new XSprite("img/choosedriver/xuanren_qianyue.png");
		title.setPos(centerX, title.getHeight()/2 + 10);
		addChild(title);
		
		// Alpha fades to 0.3 and back to 1, taking 0.4 seconds each way, and repeats for the
		// layer's life.
		XFadeTo fadeTo = new XFadeTo(0.4f, 0.3f);
		XFadeTo fadeTo1 = new XFadeTo(0.4f, 1f);
		XSequence sequence = new XSequence(fadeTo, fadeTo1);
		
		title.runMotion(new XRepeatForever(sequence));
		
		// Overrides the position set above. The title waits 40 units above the screen until
		// showPeople slides it down to half its height plus 10.
		title.setPos(centerX, - 40);
		
		leftNode = new XNode();
		leftNode.init();
		addChild(leftNode);
		
		rightNode = new XNode();
		rightNode.init();
		addChild(rightNode);
		
		XSprite shadow1 = new XSprite("img/choosedriver/xuanren_yingzi.png");
		// The shadows sit at x 160, 340, 520 and 700, 80 units above the bottom. The first two
		// ride leftNode and the last two ride rightNode, so each pair slides in from its own side.
		shadow1.setPos(160, centerY*2-80);
		leftNode.addChild(shadow1);
		
		XSprite shadow2 = new XSprite("img/choosedriver/xuanren_yingzi.png");
		shadow2.setPos(shadow1.getPosX() + 180, shadow1.getPosY());
		leftNode.addChild(shadow2);
		
		XSprite shadow3 = new XSprite("img/choosedriver/xuanren_yingzi.png");
		shadow3.setPos(shadow1.getPosX() + 360, shadow1.getPosY());
		rightNode.addChild(shadow3);
		
		XSprite shadow4 = new XSprite("img/choosedriver/xuanren_yingzi.png");
		shadow4.setPos(shadow1.getPosX() + 540, shadow1.getPosY());
		rightNode.addChild(shadow4);
		
		get_role_1 = XButton.createImgsButton(ResDefine.RemindView.BTN1);
		// The button is centred horizontally on its shadow and placed using the shadow's half
		// height, offset 10 upward.
		get_role_1.setPos(shadow1.getPosX()-get_role_1.getWidth()/2, shadow1.getPosY() + shadow1.getHeight()/2 - 10);
		leftNode.addChild(get_role_1);
		buttons.addButton(get_role_1);
		get_role_1.setActionListener(this);
		
		XSprite btnlabel = new XSprite("img/new_teach/ren_renming0" + roleID[0] + ".png");
		btnlabel.setPos(get_role_1.getWidth() / 2 - 5,get_role_1.getHeight()/2);
		get_role_1.addChild(btnlabel);
		
		XSprite figure = new XSprite("img/first_driver/seleect_ren" + roleID[0] + ".png");
		// Anchored at bottom centre so the figure stands on its shadow, 25 units below the
		// shadow's origin, at scale 0.9.
		figure.setAnchorPoint(0.5f, 1);
		figure.setPos(0, 25);
		figure.setScale(0.9f);
		shadow1.addChild(figure);
		
		get_role_2 = XButton.createImgsButton(ResDefine.RemindView.BTN1);
		get_role_2.setPos(shadow2.getPosX()-get_role_2.getWidth()/2, shadow2.getPosY() + shadow2.getHeight()/2 - 10);
		leftNode.addChild(get_role_2);
		buttons.addButton(get_role_2);
		get_role_2.setActionListener(this);
		
		XSprite btnlabel2 = new XSprite("img/new_teach/ren_renming0" + roleID[1] + ".png");
		btnlabel2.setPos(get_role_2.getWidth() / 2 - 5, get_role_2.getHeight()/2);
		get_role_2.addChild(btnlabel2);
		
		XSprite figure2 = new XSprite("img/first_driver/seleect_ren" + roleID[1] + ".png");
		figure2.setAnchorPoint(0.5f, 1);
		figure2.setPos(0, 25);
		figure2.setScale(0.9f);
		shadow2.addChild(figure2);
		
		get_role_3 = XButton.createImgsButton(ResDefine.RemindView.BTN1);
		get_role_3.setPos(shadow3.getPosX()-get_role_3.getWidth()/2, shadow3.getPosY() + shadow3.getHeight()/2 - 10);
		rightNode.addChild(get_role_3);
		buttons.addButton(get_role_3);
		get_role_3.setActionListener(this);
		
		XSprite btnlabel3 = new XSprite("img/new_teach/ren_renming0" + roleID[2] + ".png");
		btnlabel3.setPos(get_role_3.getWidth() / 2 - 5, get_role_3.getHeight()/2);
		get_role_3.addChild(btnlabel3);
		
		XSprite figure3 = new XSprite("img/first_driver/seleect_ren" + roleID[2] + ".png");
		figure3.setAnchorPoint(0.5f, 1);
		figure3.setPos(0, 25);
		figure3.setScale(0.9f);
		shadow3.addChild(figure3);
		
		get_role_4 = XButton.createImgsButton(ResDefine.RemindView.BTN1);
		get_role_4.setPos(shadow4.getPosX()-get_role_4.getWidth()/2, shadow4.getPosY() + shadow4.getHeight()/2 - 10);
		rightNode.addChild(get_role_4);
		buttons.addButton(get_role_4);
		get_role_4.setActionListener(this);
		
		XSprite btnlabel4 = new XSprite("img/new_teach/ren_renming0" + roleID[3] + ".png");
		btnlabel4.setPos(get_role_4.getWidth() / 2 - 5, get_role_4.getHeight()/2);
		get_role_4.addChild(btnlabel4);
		
		XSprite figure4 = new XSprite("img/first_driver/seleect_ren" + roleID[3] + ".png");
		figure4.setAnchorPoint(0.5f, 1);
		figure4.setPos(0, 25);
		figure4.setScale(0.9f);
		shadow4.addChild(figure4);
		
		// The confirm dialog is a half-transparent black rect over the whole screen, with the
		// message panel and the OK and close buttons. Those buttons start hidden and join the same
		// group as the driver buttons.
		secondLayer = new XNode();
		secondLayer.init();
		addChild(secondLayer);
		secondLayer.setVisible(false);
		
		XColorRect xcr = new XColorRect(0,
				0,
				(int)ScreenManager.sharedScreenManager().getWidth(),
				(int)ScreenManager.sharedScreenManager().getHeight(),
				0xff000000);
		secondLayer.addChild(xcr);
		xcr.setAlpha(0.5f);
		
		
		XSprite secondbg = new XSprite(ResDefine.RemindView.BG2);
		secondbg.setPos(this.centerX , this.centerY);
		secondLayer.addChild(secondbg);
		secondbg.setScale(0.9f);
		
		secondLabel = new XLabel("jj", 22);
		secondLabel.setPos(-secondLabel.getWidth()/2, -secondLabel.getHeight()/2 - 10);
		secondLabel.setColor(0x195074);
		secondbg.addChild(secondLabel);
		
		sure_btn = XButton.createImgsButton(ResDefine.RemindView.BTN1);
		sure_btn.setScale(0.9f);
		sure_btn.setPos(15-sure_btn.getWidth()/2, secondbg.getHeight()/2 - sure_btn.getHeight());
		secondbg.addChild(sure_btn);
		buttons.addButton(sure_btn);
		sure_btn.setActionListener(this);
		sure_btn.setUpTouchRage();
		sure_btn.setVisible(false);
		
		XSprite surelabel = new XSprite(ResDefine.RemindView.BTN_SURE);
		surelabel.setPos(sure_btn.getWidth() / 2-10, sure_btn.getHeight()/2);
		sure_btn.addChild(surelabel);
		
		close_btn = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		close_btn.setPos(secondbg.getWidth()/2 - 30, -secondbg.getHeight()/2 + 13 - close_btn.getHeight()/2);
		secondbg.addChild(close_btn);
		buttons.addButton(close_btn);
		close_btn.setActionListener(this);
		close_btn.setUpTouchRage();
		close_btn.setVisible(false);
		
		// An invisible full-screen button, handed to the XTeachLayer created below.
		btn_ok = XButton.createNoImgButton(0, 0, (int)centerX*2, (int)centerY*2);
		buttons.addButton(btn_ok);
		btn_ok.setVisible(false);
		addChild(btn_ok);
		
		// Each node sits 427 units off its side, so no driver column is in place until showPeople
		// moves both nodes to 0.
		leftNode.setPos(-427, 0);
		rightNode.setPos(427, 0);
		
		btn_ok.setVisible(false);
		btn_ok.setActionListener(this);
		teachLayer = new XTeachLayer(0, btn_ok);
		addChild(teachLayer);
		
		// 教学
		XSprite dialog = new XSprite("img/3d_select/jidi_jiaoxue2.png");
		dialog.setAlpha(0);
		// The intro dialog starts transparent, 250 units right of its resting x. It then fades in
		// and slides left over the same 0.5 seconds.
		dialog.setPos(centerX - dialog.getWidth()/2 + 90 + 250, centerY);
		teachLayer.addChild(dialog);
		
		XLabel l = new XLabel("欢迎来到欢乐竞速手游，极速前进，深圳卫视官方版", 22);
		l.setMaxWidth(198);
		l.setLineSpace(5);
		l.setAlpha(0);
		l.setPos(-l.getWidth() / 2, -l.getHeight()/2 + 20);
		dialog.addChild(l);
		
		XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
		ren.setPos(dialog.getWidth() / 2 + 35, 40);
		ren.setAlpha(0);
		dialog.addChild(ren);
		
		dialog.runMotion(new XFadeTo(0.5f, 1.0f));
		
		// canTouch turns true only when the dialog finishes sliding in, so the intro cannot be
		// dismissed mid-animation.
		XMoveTo moveTo3 = new XMoveTo(0.5f, centerX - dialog.getWidth()/2 + 90,dialog.getPosY());
		dialog.runMotion(moveTo3);
		moveTo3.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				canTouch = true;
			}
		});
		
		SoundManager.instance().playSound("tar2_sound/voice_16.ogg");
	}

	/**
	 * Called from handleEvent when the intro is dismissed. The sound and the title and column
	 * moves all start together, each move lasting 0.3 seconds.
	 */
	public void showPeople(){
		SoundManager.instance().playSound("tar2_sound/Game_button_2.ogg");
		//展示人物
		title.runMotion(new XMoveTo(0.3f, centerX , title.getHeight()/2 + 10));
		leftNode.runMotion(new XMoveTo(0.3f, 0, 0));
		XMoveTo moveTo3 = new XMoveTo(0.3f, 0, 0);
		rightNode.runMotion(moveTo3);
		
		// Only rightNode's move carries the delegate; both nodes use the same 0.3-second duration.
		// When the move ends, each driver button gets a custom touch range with first arguments
		// 70, 255, 440 and 625, 185 apart, and the other arguments fixed at 58, 170 and 410.
		moveTo3.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				get_role_1.setCustomTouchRage(70, 58, 170, 410);
				get_role_2.setCustomTouchRage(255, 58, 170, 410);
				get_role_3.setCustomTouchRage(440, 58, 170, 410);
				get_role_4.setCustomTouchRage(625, 58, 170, 410);
			}
		});
	}
}
