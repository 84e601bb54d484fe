/*
 * Builds and runs the popup shown before a stage starts. It dims the screen and shows a panel with
 * earned stars, the chapter:level label, the power cost and the stage reward, plus a go button, an
 * optional take-item button and a back button. A side item panel slides in beside it. init builds
 * everything and chains a 0.1 s delay into the panel's scale-in and the side panel's slide.
 * handleEvent sends touches to a teaching overlay, then the button group, then the item box, and
 * closes the layer on an outside tap. actionPerformed handles the buttons, and cycle ticks the
 * buttons, the item box and the go animation each frame.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.ItemInformation;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class SelectSecondLayer extends ComponentBase
                                                implements XActionListener {
    
    /**
     * Screen center, read in init; the back button and the side panel are placed from these
     * values.
     */
    private float centerX;
    private float centerY;
    
    /**
     * Handed to ShoppingLayer when the take button opens it.
     */
    private GameStateView parent = null;
    
    /**
     * An 854x480 container centered on screen; the go and take buttons are placed from its half
     * width and half height, so they sit in its corners.
     */
    private XNode normalNode = null;
    /**
     * Holds the side item panel; it starts at x -90, left of the screen edge, and slides to x 0.
     */
    private XNode leftNode = null;
   
    private XNode itemNode = null;
    
    private XSprite bg = null;
    
    private XSprite awardIcon = null;
    
    private XButton btn_go = null;
    
    private XButton btn_take = null;
    
    private XSprite takeItem = null;
    
    private XLabelAtlas ItemCount = null;
    
    private XButtonGroup buttons = new XButtonGroup();
    
    private XButton btn_back = null;
    
    /**
     * Called with null when the layer closes, so it must be set through setListener before the
     * back button or an outside tap can fire.
     */
    XActionListener listener = null; 
    
    private XButton[] pro = new XButton[15];
    
    private XSprite[] bg_guang = new XSprite[15];
    
    int[] itemNum = new int[18];
    
    private XLabel shuoming = null;
    
    ArrayList<ItemInformation> item_lists = UserData.instance().item_lists;
    
    XTeachLayer teachLayer = null;
    
    private ItemInfoBox item_box = null;
    
    private XAnimationSprite am_go = null;
    
    ArrayList<GameConfig.ItemBoxInfo> iteminfo = GameConfig.instance().itemBox_info;
    private float f_time = 0;
    
    private boolean b_move = false;
    private float start_x = 0;
    private float now_x = 0;
    private float f_v = 0;
    private float f_s = 0;
    private float bottom_line = 0;
    
    private GameTaskResult result;
    private int stageNum;
    
    /**
     * stageNum must be stored before init runs, because init reads it for the stars, the cost and
     * the reward.
     */
    public SelectSecondLayer(GameTaskResult result, GameStateView gameStateView, int stageNum) {
        this.result = result;
        this.stageNum = stageNum;
        this.parent = gameStateView;
        init();
    }
    
    public void actionPerformed(XActionEvent e) {
        // Tells the listener first, then detaches this layer.
        if (e.getSource() == btn_back) {
            listener.actionPerformed(null);
            removeFromParent();
        }
        else if(e.getSource() == btn_take){
        	// The ShoppingLayer callback refreshes the take button's icon and count, because the
        	// selected item or its count may change in the shop; takeItem and ItemCount exist only
        	// when teach step 23 was done in init, which is also the only case where btn_take can
        	// fire.
        	getXGS().addComponent(new ShoppingLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					ItemCount.setString(""+UserData.instance().getItemCount(UserData.instance().getTakeItemID()));
	            	takeItem.setTexture(XTextureCache.getInstance().getBitmap(
	            			ResDefine.SelectView.SELECT_AWARD[UserData.instance().getTakeItemID()]));
	            	// Reapplies the same centered offset used in init after the texture swap.
	            	takeItem.setPos(btn_take.getWidth()/2-2, btn_take.getHeight()/2 - 2);
				}
			}, parent, true));
        }
        else if (e.getSource() == btn_go) {
            // Marks teach step 16 done, and step 30 as well for any stage from index 1 on; init
            // shows the teaching overlay until both are marked.
            UserData.instance().setGameTeach(16);
            if (stageNum >= 1) {
                UserData.instance().setGameTeach(30);
            }
            // The level's power cost is passed as a negative amount; on true, progress is saved,
            // the current level is set and the game switches to GameView, otherwise a popup
            // reports too little power.
            if (UserData.instance().addPower(0 - GameConfig.instance().getLevelInfo(stageNum).power)) {
                UserData.instance().save();
                UserData.instance().setCurrentLevel(stageNum);
                UserData.instance().setComeFromFlag(0);
                RaceActivity.getInstance().changeGameState(new GameView());
            }
            else {
                getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 
                                                      0, 
                                                      null));
            }
        }
        else if (e.getId() == 2 || e.getId() == 3) {
            
        }
    }
    
    @Override
    public void cycle(float dt) {
        // Without this tick the buttons' press state is not updated.
        if (buttons != null) {
            buttons.cycle();
        }
        
        if (item_box != null) {
            item_box.cycle(dt);
        }

        if (am_go != null) {
            am_go.cycle(dt);
        }
    }
    
    @Override
    public boolean handleEvent(XMotionEvent event) {
        // Only events with ID 0 are handled, and true is returned in every case, so no touch
        // passes to layers below.
        if (event.getID() == 0) {
            // While the teaching overlay exists it takes every touch, so the buttons and the item
            // box get none.
            if (teachLayer != null) {
                teachLayer.handleEvent(event);
            }
            else if (buttons != null && buttons.handleEvent(event)) {

            }
            else if (item_box != null && item_box.handleEvent(event)) {
                
            }
            else if (event.getAction() == 1){
                // On a release (action 1), taps inside the rectangle passed to isPointInRect are
                // ignored; any other tap not taken by the buttons or the item box falls to the
                // branch below.
                if (XTool.isPointInRect(event.getX(), event.getY(), 0, 95, 110, 300)) {
                    
                }
                else {
                    // An outside tap first hides an open item detail; only a tap with no detail
                    // open closes the layer.
                    if (item_box.getCellInfoVisible()) {
                        item_box.setCellInfofalse();
                    }
                    else {
                        listener.actionPerformed(null);    
                        removeFromParent();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void init() {
        super.init();
        UserData.instance().setComeFromFlag(0);
        // Sets the active take item from the stored one, so takeItem and ItemCount below show it.
        UserData.instance().setTakeItemID(UserData.instance().TakeItemID());
        centerX = ScreenManager.sharedScreenManager().getCenterX();
        centerY = ScreenManager.sharedScreenManager().getCenterY();
        
        // A full-screen black rectangle at half alpha dims the view behind the popup.
        XColorRect rect = new XColorRect(0, 0, 
               (int)ScreenManager.sharedScreenManager().getWidth(), 
               (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
        addChild(rect);
        rect.setAlpha(0.5f);
        
        normalNode = new XNode();
        normalNode.init();
        normalNode.setContentSize(854, 480);
        normalNode.setPos(centerX, centerY);
        addChild(normalNode);
        
        // Hidden until the delay motion ends, then scaled from 0 to 1.
        bg = new XSprite(ResDefine.SelectView.SELECT_ERJI_BG);
        bg.setVisible(false);
        bg.setPos(0, 0);
        normalNode.addChild(bg);
        
        // Three dim star slots at x 0, -68 and 68; z order 3-i puts the center slot on top.
        for(int i = 0; i < 3; i++){
        	XSprite star_k = new XSprite(ResDefine.SelectView.SELECT_BIGSTAR);
        	// dim, as an unearned star on the level list
        	star_k.setAlpha(0.25f);
        	if(i == 0){
        		star_k.setPos(0, -28);
        	}
        	if(i == 1){
        		star_k.setPos(-68, -28);
        	}
        	if(i == 2){
        		star_k.setPos(68, -28);
        	}
        	bg.addChild(star_k, 3-i);
        }
        
        // Earned stars cover the slots: one star goes to the center, two go to the sides (i=0 at
        // -68, i=1 at 68) leaving the center dim, and three fill all slots.
        for(int i = 0; i < UserData.instance().getLevelStar(stageNum); i++){
            XSprite star = new XSprite(ResDefine.SelectView.SELECT_BIGSTAR);
            if(UserData.instance().getLevelStar(stageNum) == 1){
            	if(i == 0){
            		star.setPos(0, -28);
            	}
            }
            else if(UserData.instance().getLevelStar(stageNum) == 2){
            	if(i == 0){
            		star.setPos(-68, -28);
            	}
            	if(i == 1){
            		star.setPos(68, -28);
            	}
            }
            else if(UserData.instance().getLevelStar(stageNum) == 3){
            	if(i == 0){
            		star.setPos(0, -28);
            	}
            	if(i == 1){
            		star.setPos(-68, -28);
            	}
            	if(i == 2){
            		star.setPos(68, -28);
            	}
            }
            bg.addChild(star, 3-i);
        }
        

        XSprite level_txt = new XSprite("img/loading/loading_stage.png");
        level_txt.setScale(0.8f);
        // Pinned to the panel's top-left corner with a 23 px left and 14 px top margin, using the
        // unscaled width.
        level_txt.setPos(-bg.getWidth()/2+23+level_txt.getWidth()/2, -bg.getHeight()/2+level_txt.getHeight()/2+14);
        bg.addChild(level_txt);
        
        // chapter:level label
        XLabelAtlas l_name = new XLabelAtlas(48, ResDefine.SelectView.SELECT_COMM, 
                (GameConfig.instance().getLevelInfo(stageNum).chapters+1)+":"+(GameConfig.instance().getLevelInfo(stageNum).levelNum+1),12);
        // The text adds 1 to chapters and to levelNum, so chapters 0 and levelNum 4 read "1:5"; it
        // is placed 5 px right of the stage sprite.
        l_name.setScale(0.8f);
        l_name.setPos(level_txt.getPosX()+level_txt.getWidth()/2+l_name.getWidth()/2+5, level_txt.getPosY()-1);
        bg.addChild(l_name);
        
        //power
        XLabelAtlas power_txt = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,
                ":"+GameConfig.instance().getLevelInfo(stageNum).power, 12);
        // Right-aligned with a 17 px margin near the panel's top.
        power_txt.setPos(bg.getWidth()/2-power_txt.getWidth()/2-17, -bg.getHeight()/2+25);
        bg.addChild(power_txt);
        
        // The item reward is shown only when award_type is at least 0 and the stage has fewer than
        // three stars; otherwise the gold amount award_num is shown.
        if(GameConfig.instance().getLevelInfo(stageNum).award_type >= 0 
        		&&  UserData.instance().getLevelStar(stageNum) < 3){
        	XSprite btg_title = new XSprite(ResDefine.SelectView.SELECT_AWARD_TXT);
        	btg_title.setPos(0, 18);
            bg.addChild(btg_title);
            
            int type = GameConfig.instance().getLevelInfo(stageNum).give;
            int count = GameConfig.instance().getLevelInfo(stageNum).give_num;
            float iconScale = 0;
            float countScale = 0;
            String typeUrl = "";
            String nameUrl = "";
            // Give codes: 0–99 is an award item index, 100–199 is a role, 300–399 is a role card
            // image, -2 is diamonds, -1 is gold. iconScale scales the icon and countScale its count
            // label.
            if(type >= 0 && type<= 99){
            	typeUrl = ResDefine.SelectView.SELECT_AWARD[type];
            	nameUrl = ResDefine.SelectView.SELECT_AWARD_NAME[type];
            	iconScale = 0.8f;
            	countScale = 1.2f;
            }
            else if(100 <= type && type <= 199){
            	// The role index is type-100. For an unlocked role the reward is shown as gold or
            	// diamonds, by its pay_type, worth 70% of its price, cast down to an int; a price
            	// of 1000 shows 700. For a locked role its card is shown.
            	if(RoleManager.instance().getRole(type-100).isUnlocked()){
            		if(RoleManager.instance().getRole(type-100).pay_type == 0){
            			typeUrl = ResDefine.MoneyBuyView.JINBI_4;
            			iconScale = 0.7f;
                    	countScale = 1.4f;
            		}
            		else if(RoleManager.instance().getRole(type-100).pay_type == 1){
            			typeUrl = ResDefine.MoneyBuyView.ZUANSHI_4;
            			iconScale = 1;
                    	countScale = 1;
            		}
            		
            		count = (int)(RoleManager.instance().getRole(type-100).getRolePrice()*0.7f);
            	}
            	else{
            		typeUrl = ResDefine.ChooseView.CARDS[type-100];
                	iconScale = 0.65f;
                	countScale = 1.4f;
            	}
            }
            else if(300 <= type && type <= 399){
            	typeUrl = "img/new_teach/ren_kapai"+(type - 300)+".png";
            	iconScale = 0.57f;
            	countScale = 1.8f;
            }
            else if(type == ItemType.ITEM_DIAMONDS){
            	typeUrl = ResDefine.MoneyBuyView.ZUANSHI_4;
            	iconScale = 1;
            	countScale = 1;
            }
            else if(type == ItemType.ITEM_MONEY){
            	typeUrl = ResDefine.MoneyBuyView.JINBI_4;
            	iconScale = 0.7f;
            	countScale = 1.4f;
            }
            
            XSprite awards = new XSprite(typeUrl);
            XLabelAtlas count_txt = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, 
                    ":"+count, 12);
            awards.setScale(iconScale);
            // Shifts the icon left by a quarter of the icon-plus-count width, times iconScale, so
            // the pair sits near the center.
            awards.setPos(iconScale * -(awards.getWidth()+count_txt.getWidth())/4.0f, bg.getHeight()/2-67);
            
            count_txt.setScale(countScale);
            // The count is a child of the icon, so this position is relative to the icon; it sits
            // to the right with a 9 px gap, using its scaled width.
            count_txt.setPos(awards.getWidth()/2+count_txt.getWidth()*countScale/2+9, 0);
            bg.addChild(awards);
            awards.addChild(count_txt);
            
            XSprite typeName = new XSprite(nameUrl);
            
            typeName.setScale(1.1f);
            typeName.setPos(0, awards.getHeight()/2+5);
            awards.addChild(typeName);
        }else{
        	XSprite btg_title = new XSprite(ResDefine.SelectView.SELECT_TONGGUANGIVE_TXT);
        	btg_title.setPos(0, 18);
            bg.addChild(btg_title);
            
            XSprite jb = new XSprite(ResDefine.MoneyBuyView.JINBI_4);
            jb.setScale(0.7f);
            
            XLabelAtlas jb_txt = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, 
                    ":"+GameConfig.instance().getLevelInfo(stageNum).award_num, 12);
            // Same centering as the item reward, but without a scale factor and 5 px lower.
            jb.setPos(0-(jb.getWidth()+jb_txt.getWidth())/4, bg.getHeight()/2-72);
            
            bg.addChild(jb);
            
            jb_txt.setPos(jb.getWidth()/2+jb_txt.getWidth()/2+22, 6);
            jb_txt.setScale(1.4f);
            jb.addChild(jb_txt);
        }
        
        btn_go = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GO);
        // Bottom-right corner of the 854x480 container: x = 427 - width, y = 240 - height.
        btn_go.setPos((int)(normalNode.getWidth()*0.5f) - btn_go.getWidth(),
                      (int)(normalNode.getHeight()*0.5f) - btn_go.getHeight());
        btn_go.setActionListener(this);
        buttons.addButton(btn_go);
        normalNode.addChild(btn_go);
        
        am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA,ResDefine.HOMEVIEW.PNG_CHUFA);
        am_go.setPos(116, 44);
        btn_go.addChild(am_go);
        // Starts animation 0 on a loop; cycle advances it every frame.
        am_go.getAnimationElement().startAnimation(0, true);
        
        btn_take = XButton.createImgsButton(ResDefine.SelectView.SELECT_TAKEPRO);
        // The take button is added and wired only once teach step 23 is done; otherwise it is
        // never clickable and takeItem and ItemCount stay null.
        if(UserData.instance().isGameTeach(23)){
	        btn_take.setPos(-(int)(normalNode.getWidth()*0.5f) + btn_take.getWidth()/2 - 30,
	        				(int)(normalNode.getHeight()*0.5f) - btn_take.getHeight());
	        btn_take.setActionListener(this);
	        buttons.addButton(btn_take);
	        normalNode.addChild(btn_take);
	        
	        // icon of the item taken into the race
	        takeItem = new XSprite(ResDefine.SelectView.SELECT_AWARD[UserData.instance().getTakeItemID()]);
	        takeItem.setScale(0.7f);
	        takeItem.setPos(btn_take.getWidth()/2-2, btn_take.getHeight()/2 - 2);
	        btn_take.addChild(takeItem);
	        
	        // count of the item taken into the race
	        ItemCount = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,
	        		""+UserData.instance().getItemCount(UserData.instance().getTakeItemID()), 12);
	        
	        
	        ItemCount.setPos(btn_take.getWidth()/2, btn_take.getHeight()-20);
	        btn_take.addChild(ItemCount);
	        
	        XSprite item_txt = new XSprite(ResDefine.SelectView.SELECT_TAKEPRO_TXT);
	        item_txt.setPos(btn_take.getWidth()/2, item_txt.getHeight()/2);
	        btn_take.addChild(item_txt);
	        
	        XSprite hongdian = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
	        hongdian.setPos(btn_take.getWidth()-10, 18);
	        btn_take.addChild(hongdian);
	        // The red dot moves 4 px one way and back every 0.4 s, without end.
	        XFiniteTimeMotion[] hongdianMoves = { 
	        		new XMoveBy(0.2f, 0,4),
	        		new XMoveBy(0.2f, 0,-4),
	       	};
	        hongdian.runMotion(new XRepeatForever(new XSequence(hongdianMoves)));
        }

        btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
        // normalNode is centered, so subtracting the center puts the button 9 px from the left and
        // 6 px from the top screen edges; it stays hidden until the panel finishes scaling in.
        btn_back.setPos(9-centerX, 6-centerY);
        btn_back.setActionListener(this);
        btn_back.setVisible(false);
        buttons.addButton(btn_back);
        normalNode.addChild(btn_back);
        
        
        // item info panel on the left, slides in after the popup appears
        leftNode = new XNode();
        leftNode.init();
        leftNode.setContentSize(87,285);
        // At x -90, with a width of 87, the panel starts fully left of the screen.
        leftNode.setPos(-90, centerY-150);
        addChild(leftNode);
        XSprite daoju_bg = new XSprite(ResDefine.SelectView.SELECT_DAOJU_BG);
        daoju_bg.setPos(leftNode.getWidth()/2,leftNode.getHeight()/2);
        leftNode.addChild(daoju_bg);
        
        item_box = new ItemInfoBox(this, stageNum);
        leftNode.addChild(item_box);

        // After 0.1 s the panel scales from 0 to 1 in 0.2 s and then shows the back button; at the
        // same time the side panel moves to (0, centerY-143) and then calls item_box.fresh.
        XMotion delay = new XDelayTime(0.1F);
        delay.setDelegate(new XMotionDelegate() {
            public void onMotionFinish(XMotion m, XMotionNode n) {
                bg.setVisible(true);
                bg.setScale(0);
                XMotion motion = new XScaleTo(0.2F,1);
                motion.setDelegate(new XMotionDelegate() {
                    public void onMotionFinish(XMotion m, XMotionNode n) {
                        btn_back.setVisible(true);
                    }
                });
                bg.runMotion(motion);
                
                XMotion motion2 = new XMoveTo(0.2F,0,centerY-143);
                motion2.setDelegate(new XMotionDelegate(){
        			@Override
        			public void onMotionFinish(XMotion motionDone, XMotionNode node) {
        				item_box.fresh();
        			}
        			
        		});
                leftNode.runMotion(motion2);
            }
        });
        this.runMotion(delay);
        
        // The overlay, centered on btn_go, appears unless both teach steps 16 and 30 are marked;
        // once added it takes all touches in handleEvent.
        if(!(UserData.instance().isGameTeach(16) && UserData.instance().isGameTeach(30))){
            teachLayer = new XTeachLayer(0, btn_go,0);
            addChild(teachLayer);
            
            // Two animations from the same file run together in the overlay, clips 0 and 2.
            AnimationElement am = new AnimationElement("img/3d_select/jiaoxue.am", 
                                                       new String[]{"img/3d_select/jidi_jiaoxue.png"});
            am.startAnimation(0);
            am.setPosX(0);
            am.setPosY(0);
            teachLayer.addAnim(am);

            am = new AnimationElement("img/3d_select/jiaoxue.am", 
                    new String[]{"img/3d_select/jidi_jiaoxue.png"});
            am.startAnimation(2);
            am.setPosX(0);
            am.setPosY(0);
            teachLayer.addAnim(am);
        }
    }

    /**
     * Must be called before the layer can close, because both close paths call this listener with
     * no null check.
     */
    public void setListener(XActionListener listener) {
        this.listener = listener;
    }
    
    
}
