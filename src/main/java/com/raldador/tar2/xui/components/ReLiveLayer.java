/*
 * Shows a revive offer with a countdown: a dimmed backdrop, a looping progress animation, a revive
 * button and a title. cycle subtracts elapsed time from time and calls close once it reaches zero,
 * which reports message 18. Pressing the button raises time to 50000 so the countdown practically
 * stops while pay(10, ...) runs with this layer as the callback. On success, message 19 goes to
 * the parent view or the listener and the layer detaches. On failure, the timer resets to 3.4 and
 * the animation restarts without looping.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XSprite;

import com.raldador.race.data.GameTaskResult;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class ReLiveLayer extends ComponentBase implements XActionListener,RaldaDorPayCallback{
	//按钮组
	XButtonGroup buttons=new XButtonGroup();
	//复活按钮
	private XButton btn = null;
	//标题
	private XSprite text = null;
	//读条
	private XAnimationSprite jindu = null;
	//监听器
	XActionListener listener=null;
	
	private GameTaskResult result=null;
	private int stageID=0;
	
	/**
	 * The countdown uses the same units as timeElapsed and starts at 3.4.
	 */
	float time = 3.4f;
	public ReLiveLayer(XActionListener listener) {
		this.listener=listener;
		init();
	}
	/**
	 * listener stays null here, so close and onSuccess must take the parent branch.
	 */
	public ReLiveLayer(GameStateView parent,GameTaskResult result,int ID) {
		this.parent=parent;
		this.result=result;
		stageID=ID;
		init();
	}
	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource()==btn){
			// This parks the countdown so the layer does not close while the payment is pending.
			time = 50000.0f;
			//支付复活接口
			RaldadorPay.getInstance().pay(10,this,getXGS());
			
		}
	}
	/**
	 * Tells parent, which only the three-argument constructor sets; a layer built with the
	 * listener constructor tells its listener instead, with the same message as the event id.
	 */
	public void close(){
		removeFromParent();
		if (parent != null) {
			parent.sendMessage(18, 0, 0, null);
		} else {
			listener.actionPerformed(new XActionEvent(this, 18));
		}
	}
	@Override
	public void cycle(float timeElapsed) {
		super.cycle(timeElapsed);
		// Once time reaches zero, close runs, yet the buttons and animation still tick for that
		// frame.
		time-=timeElapsed;
		if(time<=0){
			close();
		}
		if(buttons!=null){
			buttons.cycle();
		}
		if(jindu!=null){
			jindu.cycle();
		}
	}
	@Override
	public boolean handleEvent(XMotionEvent e) {
		if (super.handleEvent(e)) {
			return true;
		}
		if (buttons != null) {
			if (buttons.handleEvent(e)) {
				return true;
			}
		}
		// 拦截其余所有触摸事件
		return true;
	}

	@Override
	public void init() {
		super.init();
		float cx = ScreenManager.sharedScreenManager().getCenterX();
		float cy = ScreenManager.sharedScreenManager().getCenterY();
		// 背景
		XColorRect d = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(), 0xff000000);
		addChild(d);
		d.setAlpha(0.6f);
		if(Debug.LOW_DEVICES){
			d.setVisible(false);
		}
		//读条
		jindu = new XAnimationSprite(ResDefine.ReLiveView.AM_JINDU,ResDefine.ReLiveView.JINDU);
		jindu.setPos(cx, cy);
		addChild(jindu);
		jindu.getAnimationElement().startAnimation(0, true);
		//复活按钮
		btn = XButton.createImgsButton(ResDefine.ReLiveView.BTN);
		btn.setPos(cx-btn.getWidth()/2, cy-btn.getHeight()/2);
		btn.setActionListener(this);
		buttons.addButton(btn);
		addChild(btn);
		
		//标题
		text = new XSprite(ResDefine.ReLiveView.TEXT);
		text.setPos(cx, cy-btn.getHeight()/2-75);
		addChild(text);
		
		
	}
	 /**
	  * parent is non-null only when the three-argument constructor is used; close and onSuccess
	  * choose their target by it.
	  */
	 private GameStateView	parent			= null;
	@Override
	public void onSuccess(int target) {
		if (parent != null) {
			parent.sendMessage(19, 0, 0, null);
		} else {
			listener.actionPerformed(new XActionEvent(this, 19));
		}
		removeFromParent();
	}
	@Override
	public void onFaild(int target) {
		// The timer restarts at 3.4, and the animation restarts with its loop flag false.
		time = 3.4f;
		jindu.getAnimationElement().startAnimation(0, false);
	}
	
}
