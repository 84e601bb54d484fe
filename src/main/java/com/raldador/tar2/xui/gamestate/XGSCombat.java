/*
 * Runs one game-state screen for a tournament event, laid out by the static combat_state: 0 is the
 * intro and sign-up page, 1 the running event with three race buttons and a two-star medal board,
 * 3 the final results with a reward claim. init builds the top counters and the chosen layout,
 * registers with LibTournament, sends its requests, then calls fresh on the JSON LibTournament
 * already holds. fresh, fresh_reward_layer, refresh_ContributeBox, changeTo_ContributeLayer and
 * setPic write server data into widgets that init made for the same state. Touches pass through
 * handleEvent and the XButtonGroup to actionPerformed; cycle ticks the countdown and hands out
 * queued rewards.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.OlympicChooseLayer;
import com.raldador.tar2.xui.components.OlympicRuleAndSignUpLayer;
import com.raldador.tar2.xui.components.ShoppingLayer;
import com.raldador.tar2.xui.components.StarRankBox;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the action listener of every button it creates and as the delegate of the slides started
 * by its move helpers, so actionPerformed and onMotionFinish receive those callbacks.
 */
public class XGSCombat extends XGSGameStateBase {

	public static boolean is_reward_poping = false;
	/**
	 * Picks which field the input dialog edits: 1 uses getPhoneNum and shoujihao_text, 2 getQQNum
	 * and QQhao_text, 3 getLianxidizhi and lianxidizhi_text, 4 getLianxiren and lianxiren_text.
	 * The four row buttons set it just before showInputDialog, and it is read again when the
	 * dialog's OK fires, so a value outside 1 to 4 leaves both prefill and save untouched. Being
	 * static, it keeps its last value across instances.
	 */
	static int input_kind = 0;
	/**
	 * Reward dialog shown after a claim; while it is non-null, cycle and handleEvent forward to
	 * it, and its close listener sets it back to null.
	 */
	GetDialog congr_d;
	/**
	 * Non-null only while an input dialog is open; showInputDialog opens nothing while it is set,
	 * and both dialog buttons clear it.
	 */
	public EditText editText;
	public int CombatRoleId = 0;
	int going_rank_page = 2;
	private XSprite bg = null;		//背景
	private XSprite aoyun_bg = null;		//奥运背景
	private XSprite aoyun_bg_yellow = null;		//奥运背景黄色部分
	private XSprite aoyun_bg_guize = null;		//规则背景
	private XSprite aoyun_bg_jiangli = null;		//最后一排奖励背景
	/**
	 * Holds every button this screen registers; handleEvent offers touches to it before any other
	 * handler of this class, and cycle drives it each frame.
	 */
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_close = null;
	private float[] in_time = {0F, 0F, 0F, 0F, 0F};
	/**
	 * Count of slides started by the move helpers; each helper raises it, and onMotionFinish
	 * lowers it when a slide whose delegate is this screen ends.
	 */
	private int i_motion = 0;
	private int select_level = -1;
	private XSprite wenzi = null;
	/**
	 * Shared by every instance and read by init, fresh, handleEvent and setPic. Only 0, 1 and 3
	 * have branches in init and fresh; any other value builds just the top counters and the back
	 * button, and fresh then changes nothing.
	 */
	public static int combat_state = 1;		// 0    刷新		1    第一个页面	2	第二个页面   3  第三个页面
	/**
	 * Zero-based index of the star whose contribute list is shown; fresh sets it and sends it plus
	 * one to httpRequestOlympicContributeRank.
	 */
	public static int contribute_star_id = -1;
	
	private XButton btn_buy = null;
	private XLabel label_tex = null;
	private XLabel label_olympic_score = null;
	
	
	private XSprite top_title = null;
	/**顶部按钮*/
	private XNode node_top_btn = null;
	/**
	 * Slide that brings node_top_btn from above the screen down to y 0; init starts it 0.1 s after
	 * opening, through a delay run on btn_close.
	 */
	XMotion top_bg_in = null;
	private XSprite top_bg = null;
	/**体力*/
	private XButton btn_power_plus = null;
	private XSprite power_icon = null;
	private XSprite power_frame = null;
	private XLabelAtlas power_num = null;
	/**金币*/
	private XButton btn_gold_plus = null;
	private XSprite gold_icon = null;
	private XSprite gold_frame = null;
	private XLabelAtlas gold_num = null;
	/**钻石*/
	private XButton btn_diam_plus = null;
	private XSprite diam_icon = null;
	private XSprite diam_frame = null;
	private XLabelAtlas diam_num = null;
	
	/**
	 * Current rank list. It is replaced whole on each refresh and never edited in place;
	 * handleEvent offers it touches only after every other handler.
	 */
	StarRankBox star_rank_box = null;		//排名盒子
	
	/**
	 * Every role from RoleManager in index order; handed to each StarRankBox so the box can look
	 * roles up by position.
	 */
	LinkedList<Role> drivers_list = new LinkedList<Role>();		//车手列表
	/**
	 * Picture of the chosen star on the intro page; fresh and sign_up_fresh set its texture from
	 * the zero-based signed star id.
	 */
	XSprite ren = null;		//报名加入了某个人所的报名选中的人物
	private XButton btn_signup = null;		//报名按钮
	XSprite mingci = null;
	XSprite baoming = null;
	XSprite renshu = null;
	XSprite xiaobiao_02 = null;
	XSprite xiaobiao_03 = null;
	XSprite daojishi_bg = null;
	XSprite wuhuan_bg = null;

	XNode rule_node = null;
	XSprite yidengjiang_pic = null;
	XSprite erdengjiang_pic = null;
	XSprite sandengjiang_pic = null;
	XSprite yidengjiang_item_pic01 = null;
	XSprite yidengjiang_item_pic02 = null;
	XSprite yidengjiang_item_pic03 = null;
	XSprite erdengjiang_item_pic01 = null;
	XSprite erdengjiang_item_pic02 = null;
	XSprite sandengjiang_item_pic01 = null;
	
	
	
	XButton shejisai_btn = null;	
	XButton qianqiusai_btn = null;
	XButton wudisai_btn = null;	
	
	XButton mingxing_btn = null;
	XButton jiangli_btn = null;	
	XButton baomingrenshu_btn = null;	
	XButton daoju_btn = null;
	

	
	XLabel guize_text = null;		//游戏规则
	XLabel remain_num = null;		//剩余的时间的数字
	/**
	 * Milliseconds left on the countdown shown in remain_num; fresh sets it from limitTime and
	 * cycle takes 1000 off on each tick.
	 */
	long left_time = 0;
	
	XLabel reward_nickname = null;		//用户自己的昵称
	XLabelAtlas reward_rank_text = null;		//名次奖励的名次
	XButton reward_gain_btn = null;		//领取按钮
	
	XLabelAtlas reward_gold_num_text = null;
	XLabelAtlas reward_sil_num_text = null;
	XLabelAtlas reward_cop_num_text = null;
	
	XLabelAtlas reward_score_text = null;		//分数
	XSprite reward_player_rolepic = null;		//玩家头像
	
	XSprite reward_jiangli_pic_1 = null;
	XLabelAtlas reward_jiangli1_num_text = null;
	XSprite reward_jiangli_pic_2 = null;
	XLabelAtlas reward_jiangli2_num_text = null;
	XSprite reward_jiangli_pic_3 = null;
	XLabelAtlas reward_jiangli3_num_text = null;
	XSprite reward_jiangli_pic_4 = null;
	XLabelAtlas reward_jiangli4_num_text = null;
	
	/**第二个界面*/
	XSprite sign_pic = null;		//立即报名
	XLabelAtlas sign_pirce_num = null;		//报名需要的钻石数量
	
	XSprite mingxing_text = null;		//名星文字图标
	XSprite dangqian = null;		//当前页面的标示
	XSprite aoyun_lingqu_bg = null;		//领取的背景
	XSprite reward_download_jiangli_pic = null;
	
	XLabelAtlas shejisai_goldnum_text = null;
	XLabelAtlas shejisai_silnum_text = null;
	XLabelAtlas shejisai_copnum_text = null;
	XLabelAtlas qianqiusai_goldnum_text = null;
	XLabelAtlas qianqiusai_silnum_text = null;
	XLabelAtlas qianqiusai_copnum_text = null;
	XLabelAtlas wudisai_goldnum_text = null;
	XLabelAtlas wudisai_silnum_text = null;
	XLabelAtlas wudisai_copnum_text = null;
	
	XSprite new_sign_bg_pic = null;
	XSprite new_sign_xuanchuan_pic = null;
	
	XSprite new_sign_leftstar_pic = null;
	XSprite new_sign_rightstar_pic = null;
	/**
	 * In states 1 and 3 fresh stores the server starId here as given (one-based), while in state 0
	 * it stores starId minus one; left_role_btn and the two OlympicChooseLayer calls rely on which
	 * form was stored. right_star_id follows the same rule.
	 */
	int left_star_id = -1;		//左边选手的序列号
	int right_star_id = -1;		//右边选手的序列号
	XSprite lingxian_pic_left = null;
	XSprite lingxian_pic_right = null;
	XSprite baomingrenshu_pic_left = null;
	XSprite baomingrenshu_pic_right = null;
	XSprite wodemingxing_pic_left = null;
	XSprite wodemingxing_pic_right = null;
	
	XLabelAtlas renshu_text_left = null;
	XLabelAtlas renshu_text_right = null;
	XLabelAtlas jinpaishu_text_left = null;
	XLabelAtlas jinpaishu_text_right = null;
	XLabelAtlas yinpaishu_text_left = null;
	XLabelAtlas yinpaishu_text_right = null;
	XLabelAtlas tongpaishu_text_left = null;
	XLabelAtlas tongpaishu_text_right = null;
	
	XLabel gongxianbang_text = null;		//贡献榜的文字
	
	
	XButton tianxiexinxi_btn = null;
	XButton xinxi_queding_btn = null;
	XButton shoujihaoma_btn = null;
	XButton QQhaoma_btn = null;
	XButton lianxidizhi_btn = null;
	XButton lianxiren_btn = null;
	
	XLabel shoujihao_text = null;
	XLabel QQhao_text = null;
	XLabel lianxidizhi_text  = null;
	XLabel lianxiren_text  = null;
	 
	XButton  left_role_btn= null;
	XButton  right_role_btn = null;

	
	private XButton jiantou1 = null;
	private XButton jiantou2 = null;
	private XButton jiantou3 = null;
	private XButton jiantou4 = null;
	private XButton jiantou5 = null;

	
	XSprite tili_bg1 = null;
	XSprite tili_bg2 = null;
	XSprite tili_bg3 = null;
	
	XSprite best1 = null;
	XSprite best2 = null;
	XSprite best3 = null;
	
	XLabelAtlas best_data1 = null;
	XLabelAtlas best_data2 = null;
	XLabelAtlas best_data3 = null;
	
	XLabelAtlas fenshu_left = null;
	XLabelAtlas fenshu_right = null;
	
	XSprite  juli_1 = null;
	XSprite  juli_2 = null;
	XSprite  juli_3 = null;
	
	XSprite km1  = null;
	XSprite km2 = null;
	XSprite km3 = null;
	XSprite km4 = null;
	XSprite km5 = null;
	
	XLabelAtlas distance1 = null;
	XLabelAtlas distance2 = null;
	XLabelAtlas distance3 = null;
	XLabelAtlas distance4 = null;
	XLabelAtlas distance5 = null;
	
	
	XSprite gold_pic1 = null;
	XSprite gold_pic2 = null;
	XSprite gold_pic3 = null;
	XSprite sil_pic1 = null;
	XSprite sil_pic2 = null;
	XSprite sil_pic3 = null;
	XSprite cop_pic1 = null;
	XSprite cop_pic2 = null;
	XSprite cop_pic3 = null;
	
	
	
	XSprite gold_pic_left = null;
	XSprite sil_pic_left = null;
	XSprite cop_pic_left = null;
	
	
	XSprite gold_pic_right = null;
	XSprite sil_pic_right = null;
	XSprite cop_pic_right = null;
	
	
	XNode node1 = null;		//屌丝
	XNode node2 = null;		//土豪
	XNode node3 = null;		//神豪
	
	
	XLabelAtlas shejisai_xiaohao_data = null;
	XLabelAtlas qianqiusai_xiaohao_data = null;
	XLabelAtlas wudisai_xiaohao_data = null;
	
	/**
	 * Parallel queues of decimal strings, one itemId and its count for each type-0 reward from
	 * fresh_reward_layer; both must stay the same length because cycle pops them in pairs from the
	 * end.
	 */
	Vector<String> award_itemId_list = new Vector<String>();		//奖励物品的序列号
	Vector<String> award_itemNum_list = new Vector<String>();		//奖励物品的数量
	
	/**
	 * Set by the claim button; once true, cycle turns every queued reward into an AwardInfo on its
	 * next frame.
	 */
	private boolean reward_opening = false; 		//领取奖励动画
	private boolean is_has_shiwu_reward = false;		//有无实物奖励
	
	/**
	 * Set by a press inside the reward area of the intro page and cleared on release; while it is
	 * set, move events drag rule_node. b_move2 does the same for the rule text.
	 */
	private boolean b_move = false;		//奖励长度移动
	private boolean b_move2 = false;	//规则长度移动
    /**
     * Drag tracking: now_point_y holds the y of the last event, so each move shifts by the
     * difference from it; start_point_y and end_point_y keep the press and release y.
     */
    private float now_point_y = 0.0f;
    private float start_point_y = 0.0f;
    private float end_point_y = 0.0f;
    
    /**
     * Milliseconds gathered since the last countdown tick; reset to 0, not reduced by 1000, when a
     * tick fires.
     */
    float delta_time = 0f;
    
    /**
     * One flag per jiantou arrow, true while its panel shows the expanded view; actionPerformed
     * flips it on each tap.
     */
    boolean rota1 = false;
    boolean rota2 = false;
    boolean rota3 = false;
    boolean rota4 = false;
    boolean rota5 = false;
    
    /**
     * Form overlay for the four UserData fields, built on the first tianxiexinxi_btn tap and after
     * that only hidden or shown again.
     */
    XNode tianxiexinxiNode = null;

    RelativeLayout rootView = null;
    /**
     * Text of the field being edited: filled from UserData when the dialog opens and replaced by
     * the trimmed entry on OK.
     */
    String code = "";
    String QQ = "";
    String PhoneNum = "";
    String Address = "";
    String LianxiRen = "";
    
    /**
     * Renders drawable into a new w by h bitmap by setting its bounds to the whole bitmap, so the
     * image is stretched to that size whatever its own size. Opaque drawables get RGB_565; all
     * others get ARGB_8888 so their transparency survives. setPic uses it for downloaded pictures.
     */
    public static Bitmap drawableToBitmap(Drawable drawable,int w,int h) { 
  	
	      Bitmap bitmap = Bitmap.createBitmap( 
	                           w,  h, 
	                          drawable.getOpacity() != PixelFormat.OPAQUE ?                                  Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565); 
	      Canvas canvas = new Canvas(bitmap); 
	      drawable.setBounds(0, 0, w,  h); 
	      drawable.draw(canvas); 
	      return bitmap; 
    } 
    
    /**
     * Formats a millisecond count as hours:minutes:seconds, with minutes and seconds padded to two
     * digits. h is whole hours, m the minutes left after h, and s the seconds left after both.
     */
    private String getTime(long time){
		Debug.logd("GOLD_TICKET_TIPS", "time = " + time);
		// Worked example: 3725000 ms gives h 1, m 62 - 60 = 2, s 3725 - 120 - 3600 = 5, printed as
		// 1:02:05.
		int h = (int) (time / (1000 * 60 * 60));
		int m = (int) (time / (1000 * 60) - 60*h);
		int s = (int) (time / 1000 - 60*m - 3600*h);

		// With hours and minutes both 0, the minutes are shown as 1 and the seconds kept, so 45000
		// ms prints 0:01:45. For positive time s is always between 0 and 59, so the s<60 test
		// never decides.
		if( s<60&&m==0&&h==0){
			m=1 ;
		}
		// Zero or negative time overrides the rule above and prints 0:00:00, so the display stays
		// at zero once left_time runs out.
		if ( time<=0 ){
			h = 0 ;
			m = 0 ;
			s = 0 ;
		}
		return String.format("%d:%02d:%02d", h, m, s); //使用%d来表示字符串中的数字
	}

	public XGSCombat(GameStateView gsv) {
		super(gsv);
	}

	private XGSGameStateBase getXGS() {
		return null;
	}
	
	/**
	 * Drops node in from above: it jumps to y = -height at once, waits 0.1 s, then slides for 0.2
	 * s back to the y it had on entry, keeping its x. Only the slide has this screen as delegate,
	 * so onMotionFinish runs once, when the slide ends.
	 */
	private void moveDown(XNode node) {
		this.i_motion++;
		XDelayTime motion_delay = new XDelayTime(0.1f);
		// Captured before the jump so the slide returns the node to where it started.
		final float pos_y = node.getPosY();
		node.setPosY(-node.getHeight());

		motion_delay.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode m_node) {
				XNode createnode = (XNode) m_node;
				XMotion slide = new XMoveTo(0.2f,
						m_node.getPosX(), pos_y);
				slide.setDelegate(XGSCombat.this);
				createnode.runMotion(slide);
			}
		});
		node.runMotion(motion_delay);
	}
	
    /**
     * Brings node in from the right: it jumps to the screen's right edge, waits delayTime seconds,
     * then slides for 0.2 s back to its entry x at its current y.
     */
    private void moveLeft(XNode node,float delayTime) {
		i_motion++;
		final float pos_x = node.getPosX();
		node.setPosX(this.screen.getRight());
		XDelayTime motion_delay = new XDelayTime(delayTime);
		motion_delay.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode m_node) {
				XNode createnode = (XNode) m_node;
				XMotion slide = new XMoveTo(0.2f, pos_x,
						createnode.getPosY());
				slide.setDelegate(XGSCombat.this);
				createnode.runMotion(slide);
			}
		});
		node.runMotion(motion_delay);
	} 
    
    /**
     * Sends node off to the right: after delayTime seconds it slides for 0.2 s to the screen's
     * right edge, keeping its y, and nothing here brings it back.
     */
    private void moveRight(XNode node,float delayTime) {
		i_motion++;
		XDelayTime motion_delay = new XDelayTime(delayTime);
		motion_delay.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode m_node) {
				XNode createnode = (XNode) m_node;
				XMotion slide = new XMoveTo(0.2f, screen.getRight(),
						m_node.getPosY());
				slide.setDelegate(XGSCombat.this);
				createnode.runMotion(slide);
			}
		});
		node.runMotion(motion_delay);
	}
    
    /**
     * Slides node for 0.2 s up to y equal to minus its height, the same spot moveDown starts from;
     * x is kept.
     */
    private void moveUp(XNode node) {
		i_motion++;
		XMotion motion = new XMoveTo(0.2f, node.getPosX(),
				-node.getHeight());
		motion.setDelegate(XGSCombat.this);
		node.runMotion(motion);
	}
    
    /**
     * Shows the back button with its drop-in: bg becomes fully opaque and btn_close is placed at
     * (7, 7), so moveDown lifts it above the screen and slides it back down to y 7.
     */
    private void open() {
		bg.setAlpha(1f);
		btn_close.setPos(7, 7);

		i_motion++;

		this.moveDown(btn_close);
	}
    
    /**
     * Opens an Android text dialog to edit the field picked by input_kind, prefilled from
     * UserData; OK writes the text to both the on-screen label and UserData. A new dialog opens
     * only when none is open.
     */
    private void showInputDialog() {
    	 if(editText==null){
    		  
	          // Android views and dialogs must be built on the UI thread, so all of this runs
	          // inside a Runnable posted there, and editText is assigned only once that Runnable
	          // runs.
	          Runnable input_dialog = new Runnable() {  
	              public void run() {
	            	  editText = new EditText(XTool.getActivity());
	            	  if(input_kind == 1){
	            		  code = UserData.instance().getPhoneNum();
	            	  }
	            	  else if(input_kind == 2){
	            		  code = UserData.instance().getQQNum();
	            	  }
	            	  else if(input_kind == 3){
	            		  code = UserData.instance().getLianxidizhi();
	            	  }
	            	  else if(input_kind == 4){
	            		  code = UserData.instance().getLianxiren();
	            	  }
	            	  
	            	  // An empty stored value leaves the box empty, so the hint shows instead.
	            	  if(code.length() > 0){
	            		  editText.setText(code);
	            	  }
	            	  
	      		      // setCancelable(false) means the back key and outside taps cannot dismiss
	      		      // the dialog, so it closes only through OK or Cancel. Both of them clear
	      		      // editText; without that the guard at the top of the method would block
	      		      // every later dialog.
	      		      new AlertDialog
	      		    	    .Builder(XTool.getActivity())
	      		    	    .setTitle("输入ID：")
	      		    	    .setView(editText)
	      		    	    .setPositiveButton("确定",
	      		    	        new DialogInterface.OnClickListener() {
	      		    	            public void onClick(DialogInterface dialog, int whichButton) {
	      		    	                // code gets the trimmed text, but the label and UserData
	      		    	                // get strInput untrimmed, so leading or trailing spaces
	      		    	                // typed here are saved.
	      		    	                code = editText.getText().toString().trim(); 
	      		    	            	String strInput = editText.getText().toString();
	      		    	            	// Uses the same kind-to-field mapping as the prefill; a
	      		    	            	// kind outside 1 to 4 saves nothing.
	      		    	            	if(input_kind == 1){
	      		    	            		shoujihao_text.setString(strInput);
	      		    	            	    UserData.instance().setPhoneNum(strInput);	
	      		    	            	}
	      		    	            	else if(input_kind == 2){
	      		    	            		QQhao_text.setString(strInput);
	      		    	            	    UserData.instance().setQQNum(strInput);	
	      		    	            	}
	      		    	            	else if(input_kind == 3){
	      		    	            		lianxidizhi_text.setString(strInput);
	      		    	            	    UserData.instance().setLianxidizhi(strInput);	
	      		    	            	}	
	      		    	            	else if(input_kind == 4){
	      		    	            		lianxiren_text.setString(strInput);
	      		    	            	    UserData.instance().setLianxiren(strInput);	
	      		    	            	}
	        		    	            // Cleared so the next row tap may open a new dialog.
	        		    	            editText = null;
	      		    	            }
	      		    	    })
	      		    	    .setNegativeButton("取消",  
	      		    	        new DialogInterface.OnClickListener() {  
	      		    	            public void onClick(DialogInterface dialog, int whichButton) {  
	       		    	                editText = null;
	      		    	            } 
	      		    	    })
	      		    	    .setCancelable(false)
	      		    	    .show();
	      		    	editText.setHint("请输入ID");   
	      		      	// Caps the entry at 20 characters: any change that leaves more than 20 is
	      		      	// cut back to the first 20, so pasting 25 characters keeps characters 0 to
	      		      	// 19. The setText inside calls onTextChanged again, which then sees
	      		      	// exactly 20 and stops.
	      		      	editText.addTextChangedListener(new TextWatcher() {  
	      		    		  
	      		            public void onTextChanged(CharSequence s, int start,int before,   int count) {  
		      		            if (editText.getText().length()> 20){  
		      		                editText.setText(editText.getText().subSequence(0, 20));  
		      		            } 
	      		            }  
	      		  
	      		            public void beforeTextChanged(CharSequence s, int start,  int count, int after) {
	        		  
	      		            }  
	      		  
	      		            public void afterTextChanged(Editable s) {  
	      		            }  
	      		        }); 
	              }  
	          }; 
	          XTool.getActivity().runOnUiThread(input_dialog); 
         }
       		
	}      
       
    /**切换到明星金牌榜*/
    public void Changeto_MingxRank(){
    	dangqian.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_MINGXING_JINPAI));
    	mingxing_btn.setStatus((byte) 3);
    	mingxing_btn.setVisible(false);
	   	LibTournament.getInstance().httpRequestOlympicStarGoldRank();
    }
	
	/**
	 * Handles each button of this screen by comparing the event source with each field in turn. A
	 * field left null because its layout was not built for this combat_state never equals a real
	 * source, so its branch is skipped.
	 */
	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			// Back goes straight to HomeView; onBackPressed routes through here too.
			RaceActivity.getInstance().changeGameState(new HomeView());
		}
		else if(event.getSource() == mingxing_btn) {//切换到明星金牌榜
			Changeto_MingxRank();

		}else if(event.getSource() == jiantou1) {
	 		// Arrow 1 toggles the first race button between its collapsed view (tili_bg1,
	 		// shejisai_xiaohao_data, best1) and the medal and distance panel node1, turning the
	 		// arrow to -90 when open and 90 when closed. Arrows 2 and 3 do the same for the second
	 		// and third race buttons.
	 		if(!rota1) {
	 			jiantou1.setRotation(-90);
	 			tili_bg1.setVisible(false);
	 			shejisai_xiaohao_data.setVisible(false);
	 			best1.setVisible(false);
				node1.setVisible(true);
				rota1 = true;
	 		}else if(rota1) {
	 			jiantou1.setRotation(90);
	 			tili_bg1.setVisible(true);
	 			shejisai_xiaohao_data.setVisible(true);
	 			best1.setVisible(true);
				node1.setVisible(false);
				rota1 = false;
	 		}
		}else if(event.getSource() == jiantou2) {
	 		if(!rota2) {
	 			jiantou2.setRotation(-90);
	 			tili_bg2.setVisible(false);
	 			qianqiusai_xiaohao_data.setVisible(false);
	 			best2.setVisible(false);
				node2.setVisible(true);
				rota2 = true;
	 		}else if(rota2) {
	 			jiantou2.setRotation(90);
	 			tili_bg2.setVisible(true);
	 			qianqiusai_xiaohao_data.setVisible(true);
	 			best2.setVisible(true);
				node2.setVisible(false);
				rota2 = false;
	 		}
		}else if(event.getSource() == jiantou3) {
	 		if(!rota3) {
	 			jiantou3.setRotation(-90);
	 			tili_bg3.setVisible(false);
	 			wudisai_xiaohao_data.setVisible(false);
	 			best3.setVisible(false);
				node3.setVisible(true);
				rota3 = true;
	 		}else if(rota3) {
	 			jiantou3.setRotation(90);
	 			tili_bg3.setVisible(true);
	 			wudisai_xiaohao_data.setVisible(true);
	 			best3.setVisible(true);
				node3.setVisible(false);
				rota3 = false;
	 		}
		}else if(event.getSource() == jiantou4) {
	 		// Arrow 4 swaps the left star's score fenshu_left for its gold, silver and copper
	 		// counts and its distance; arrow 5 does the same on the right.
	 		if(!rota4) {
	 			jiantou4.setRotation(-90);
	 			fenshu_left.setVisible(false);
	 			gold_pic_left.setVisible(true);
	 			jinpaishu_text_left.setVisible(true);
	 			sil_pic_left.setVisible(true);
	 			yinpaishu_text_left.setVisible(true);
	 			cop_pic_left.setVisible(true);
	 			tongpaishu_text_left.setVisible(true);
	 			distance4.setVisible(true);
	 			km4.setVisible(true);
	 			rota4 = true;
	 		}else if(rota4) {
	 			jiantou4.setRotation(90);
	 			fenshu_left.setVisible(true);
	 			gold_pic_left.setVisible(false);
	 			jinpaishu_text_left.setVisible(false);
	 			sil_pic_left.setVisible(false);
	 			yinpaishu_text_left.setVisible(false);
	 			cop_pic_left.setVisible(false);
	 			tongpaishu_text_left.setVisible(false);
	 			distance4.setVisible(false);
	 			km4.setVisible(false);
	 			rota4 = false;
	 		}
		}else if(event.getSource() == jiantou5) {
	 		if(!rota5) {
	 			// Turns the opposite way to arrow 4, 90 when open and -90 when closed; arrow 4 is
	 			// drawn at scale -1 and this one is not.
	 			jiantou5.setRotation(90);
	 			gold_pic_right.setVisible(true); 
	 			fenshu_right.setVisible(false);
	 			jinpaishu_text_right.setVisible(true);
	 			sil_pic_right.setVisible(true);
	 			yinpaishu_text_right.setVisible(true);
	 			cop_pic_right.setVisible(true);
	 			tongpaishu_text_right.setVisible(true);
	 			distance5.setVisible(true);
	 			km5.setVisible(true);
	 			rota5 = true;
	 		}else if(rota5) {
	 			jiantou5.setRotation(-90);
	 			gold_pic_right.setVisible(false); 
	 			fenshu_right.setVisible(true);
	 			jinpaishu_text_right.setVisible(false);
	 			sil_pic_right.setVisible(false);
	 			yinpaishu_text_right.setVisible(false);
	 			cop_pic_right.setVisible(false);
	 			tongpaishu_text_right.setVisible(false);
	 			distance5.setVisible(false);
	 			km5.setVisible(false);
	 			rota5 = false;
	 		}
		}else if(event.getSource() == left_role_btn) {		//左边玩家的贡献榜
			// left_star_id is the server's one-based id in this state and is sent as it is, while
			// RoleManager indexes from zero, hence the minus one for the name.
			LibTournament.getInstance().httpRequestOlympicContributeRank(left_star_id);
			gongxianbang_text.setString(RoleManager.instance().getRole(left_star_id - 1).getName() + "玩家贡献榜");
		}else if(event.getSource() == right_role_btn) {		//右边玩家的贡献榜
			LibTournament.getInstance().httpRequestOlympicContributeRank(right_star_id);
			gongxianbang_text.setString(RoleManager.instance().getRole(right_star_id - 1).getName() + "玩家贡献榜");
		}else if(event.getSource() == tianxiexinxi_btn) {		//选择完成榜单奖励后的填写信息按钮

			// The overlay and its five buttons are built on the first tap only; later taps show
			// the same nodes again, so the labels keep whatever earlier edits wrote into them.
			if(tianxiexinxiNode == null) {
				float centerx = ScreenManager.sharedScreenManager().getCenterX();
				float centery = ScreenManager.sharedScreenManager().getCenterY();
				tianxiexinxiNode = new XNode();
				tianxiexinxiNode.init();
				tianxiexinxiNode.setPos(0, 0);
				// Full-screen black at 60 % alpha behind the form.
				XColorRect mask = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
				tianxiexinxiNode.addChild(mask);
				mask.setAlpha(0.6f);
				if(Debug.LOW_DEVICES) {
					mask.setVisible(false);  //低端设备不显示遮罩
				}
				
				XSprite tianxiepic = new XSprite(ResDefine.COMBATVIEW.AOYUN_LIANXIFANGSHI);
				tianxiepic.setPos(centerx, centery);
				tianxiexinxiNode.addChild(tianxiepic);
				
				// Each button here goes both into buttons, so it gets taps, and into the overlay,
				// so it is drawn and hidden with it.
				xinxi_queding_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
				xinxi_queding_btn.setActionListener(this);
				xinxi_queding_btn.setPos(centerx - 80, centery + 120);
				buttons.addButton(xinxi_queding_btn);
				tianxiexinxiNode.addChild(xinxi_queding_btn);
				
				XSprite queding_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_QUEDING);
				queding_pic.setPos(xinxi_queding_btn.getWidth() / 2, xinxi_queding_btn.getHeight() / 2);
				xinxi_queding_btn.addChild(queding_pic);
				
				// Four invisible 330 by 50 tap rows, 52 px apart starting at centerY - 85; each
				// opens the input dialog for one field, and the label beside it shows the value
				// UserData holds.
				shoujihaoma_btn = XButton.createNoImgButton(0, 0, 330, 50);
				shoujihaoma_btn.setActionListener(this);
				shoujihaoma_btn.setPos(centerx - 130, centery - 85);
				buttons.addButton(shoujihaoma_btn);
				tianxiexinxiNode.addChild(shoujihaoma_btn);
				
				shoujihao_text = new XLabel(UserData.instance().getPhoneNum(), 18, 4);
				shoujihao_text.setPos(centerx - 40, centery - 55);
				tianxiexinxiNode.addChild(shoujihao_text);
				
				QQhaoma_btn = XButton.createNoImgButton(0, 0, 330, 50);
				QQhaoma_btn.setActionListener(this);
				QQhaoma_btn.setPos(centerx - 130, centery - 33);
				buttons.addButton(QQhaoma_btn);
				tianxiexinxiNode.addChild(QQhaoma_btn);
				
				QQhao_text = new XLabel(UserData.instance().getQQNum(), 18, 4);
				QQhao_text.setPos(centerx - 40, centery);
				tianxiexinxiNode.addChild(QQhao_text);
				
				lianxidizhi_btn = XButton.createNoImgButton(0, 0, 330, 50);
				lianxidizhi_btn.setActionListener(this);
				lianxidizhi_btn.setPos(centerx - 130, centery + 19);
				buttons.addButton(lianxidizhi_btn);
				tianxiexinxiNode.addChild(lianxidizhi_btn);
				
				lianxidizhi_text = new XLabel(UserData.instance().getLianxidizhi(), 18, 4);
				lianxidizhi_text.setMaxWidth(270);
				lianxidizhi_text.setPos(centerx - 70, centery + 50);
				tianxiexinxiNode.addChild(lianxidizhi_text);
				
				lianxiren_btn = XButton.createNoImgButton(0, 0, 330, 50);
				lianxiren_btn.setActionListener(this);
				lianxiren_btn.setPos(centerx - 130, centery + 71);
				buttons.addButton(lianxiren_btn);
				tianxiexinxiNode.addChild(lianxiren_btn);
				
				lianxiren_text = new XLabel(UserData.instance().getLianxiren(), 18, 4);
				lianxiren_text.setPos(centerx - 70, centery + 100);
				tianxiexinxiNode.addChild(lianxiren_text);
				
				addChild(tianxiexinxiNode);
			}
			else {
				tianxiexinxiNode.setVisible(true);
				      // Reopening sets the five buttons back to status 0, undoing the status 3 the
				      // confirm branch gave them when it hid the overlay.
				      xinxi_queding_btn.setStatus((byte) 0);
				      shoujihaoma_btn.setStatus((byte) 0);
				      QQhaoma_btn.setStatus((byte) 0);
				      lianxidizhi_btn.setStatus((byte) 0);
				      lianxiren_btn.setStatus((byte) 0);
			}
		}else if(event.getSource() == shoujihaoma_btn){
			// Each row tap only records which field to edit and opens the dialog; saving happens
			// in the dialog's OK.
			input_kind = 1;
			showInputDialog();
		}else if(event.getSource() == QQhaoma_btn){
			input_kind = 2;
			showInputDialog();
		}else if(event.getSource() == lianxidizhi_btn){
			input_kind = 3;
			showInputDialog();
		}else if(event.getSource() == lianxiren_btn){
			input_kind = 4;
			showInputDialog();
		}else if(event.getSource() == xinxi_queding_btn){		//联系方式确定后，请求服务器，提交奖励信息
			// Sends the four values UserData holds at this moment with
			// httpRequestOlympicGetRerwards, then hides the form; nothing here waits for or checks
			// the reply.
			LibTournament.getInstance().httpRequestOlympicGetRerwards(UserData.instance().getPhoneNum(), UserData.instance().getQQNum(), UserData.instance().getLianxidizhi(), UserData.instance().getLianxiren());

	    	
	    	tianxiexinxiNode.setVisible(false);
	    	      // Throughout this class status 3 goes with hiding a button and status 0 with
	    	      // showing it; the reopen branch above sets 0 again.
	    	      xinxi_queding_btn.setStatus((byte) 3);
		    shoujihaoma_btn.setStatus((byte) 3);
		    QQhaoma_btn.setStatus((byte) 3);
		    lianxidizhi_btn.setStatus((byte) 3);
		    lianxiren_btn.setStatus((byte) 3);
		}else if(event.getSource() == btn_buy){
		}else if (event.getSource() == daoju_btn) {//道具购买
			
		
				// Opens the shop over this screen; the listener passed does nothing, so the
				// counters here change only when numUpdate runs from another path.
				addComponent(new ShoppingLayer(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
					}
				}, parent, true));
			

		}
		else if (event.getSource() == btn_signup) {//报名点击界面
			//判断钻石够不够，弹出不同的提示界面
			if((UserData.instance().getIsSignedUp() == 0 && UserData.instance().getDiam() < 100) || (UserData.instance().getIsSignedUp() == 1 && UserData.instance().getDiam() < 200)) {
				// Sign-up costs 100 diamonds the first time and 200 once signed up, the same
				// amounts the price label shows. With too few, for example signed up and holding
				// 150, the diamond-buy layer opens instead and its listener redraws the counters.
				addComponent(new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0, new XActionListener() {
					public void actionPerformed(XActionEvent event) {
						XGSCombat.this.numUpdate();
					}
				}));
			}
			else {
				// With enough diamonds the star chooser opens with the ids the state-0 fresh
				// stored, which are already zero-based; its listener calls sign_up_fresh to redraw
				// the sign-up widgets.
				OlympicChooseLayer ocl = new OlympicChooseLayer(new XActionListener() {
					public void actionPerformed(XActionEvent event) {
						XGSCombat.this.sign_up_fresh();
					}
				}, left_star_id, right_star_id);
				ocl.xgscombat = this;
				addComponent(ocl);
			}
		}else if (event.getSource() == shejisai_btn) {
			// The first race checks sign-up before unlock, so a player who has not signed up sees
			// the sign-up notice; the other two races check unlock first.
			if(UserData.instance().getIsSignedUp() == 1) {
				if(RoleManager.instance().getRole(UserData.instance().getSignedStarId()).isUnlocked()) {
					// addPower(-9) reports whether the power could be taken; false opens the
					// not-enough-power layer and keeps this screen.
					if(UserData.instance().addPower(-9)) {//扣体力 
						// Before switching to GameView the race is set up: level 1000, the signed
						// star made the main role, come-from flag 4. The second and third races
						// use level 1001 with flag 5 and level 1002 with flag 7.
						UserData.instance().setCurrentLevel(1000);
						RoleManager.instance().getRole(UserData.instance().getSignedStarId()).selectAsMain();//自动选中所报名的人物
						UserData.instance().setComeFromFlag(4);
						RaceActivity.getInstance().changeGameState(new GameView());
					} else {
						this.addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
					}
				}
				else {
					this.addComponent(new CommScendLayer(CommScendLayer.STATE_OLYMPIC_ISUNLOCK, 0, null));
				}
			}
			else {
				this.addComponent(new CommScendLayer(CommScendLayer.STATE_OLYMPIC_SIGNUP, 0, null));
			}
		}else if (event.getSource() == qianqiusai_btn) {
			// Unlock is checked before sign-up here, so with a locked role the unlock notice shows
			// even to a player who has not signed up.
			if(RoleManager.instance().getRole(UserData.instance().getSignedStarId()).isUnlocked()) {
				if(UserData.instance().getIsSignedUp() == 1) {
					if(UserData.instance().addPower(-9)) {//扣体力
						UserData.instance().setCurrentLevel(1001);
						RoleManager.instance().getRole(UserData.instance().getSignedStarId()).selectAsMain();//自动选中所报名的人物
						UserData.instance().setComeFromFlag(5);
						RaceActivity.getInstance().changeGameState(new GameView());
					} else {
						this.addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
					}
				}
				else {
					this.addComponent(new CommScendLayer(CommScendLayer.STATE_OLYMPIC_SIGNUP, 0, null));
				}
			}
			else {
				this.addComponent(new CommScendLayer(CommScendLayer.STATE_OLYMPIC_ISUNLOCK, 0, null));
			}

		}else if (event.getSource() == wudisai_btn) {
			if(RoleManager.instance().getRole(UserData.instance().getSignedStarId()).isUnlocked()) {
				if(UserData.instance().getIsSignedUp() == 1) {
					if(UserData.instance().addPower(-9)) {//扣体力
						UserData.instance().setCurrentLevel(1002);
						RoleManager.instance().getRole(UserData.instance().getSignedStarId()).selectAsMain();//自动选中所报名的人物
						UserData.instance().setComeFromFlag(7);
						RaceActivity.getInstance().changeGameState(new GameView());
					} else {
						this.addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
					}
				}
				else {
					this.addComponent(new CommScendLayer(CommScendLayer.STATE_OLYMPIC_SIGNUP, 0, null));
				}
			}
			else {
				this.addComponent(new CommScendLayer(CommScendLayer.STATE_OLYMPIC_ISUNLOCK, 0, null));
			} 
			
		}else if (event.getSource() == jiangli_btn) {//第一个界面的奖励按钮
			
				// Opens the rule and sign-up layer; its listener is empty, so nothing on this
				// screen is redrawn when the layer closes.
				this.addComponent(new OlympicRuleAndSignUpLayer(new XActionListener() {
					public void actionPerformed(XActionEvent event) {
						 
					}
				}));
			

		}
		else if (event.getSource() == baomingrenshu_btn) {//显示报名的人
			// Same diamond rule as the sign-up button: 100 needed before signing up and 200 after.
			if((UserData.instance().getIsSignedUp() == 0 && UserData.instance().getDiam() < 100) || (UserData.instance().getIsSignedUp() == 1 && UserData.instance().getDiam() < 200)) {//弹出不够钻石的界面
				this.addComponent(new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0, new XActionListener() {
					
					public void actionPerformed(XActionEvent event) {
						XGSCombat.this.numUpdate();
					}
				}));
			}
			else{
				OlympicChooseLayer ocl = new OlympicChooseLayer(new XActionListener() {
					public void actionPerformed(XActionEvent event) {
						XGSCombat.this.numUpdate();
					}
				}, left_star_id - 1, right_star_id - 1);
				ocl.xgscombat = this;
				this.addComponent(ocl);
			}
		}else if (event.getSource() == reward_gain_btn) {//第三个界面中的领取按钮事件处理
			// The gained flag is saved at once and reward_opening makes cycle hand out the queued
			// rewards on its next frame; the button is then set to status 3 and hidden along with
			// its background.
			UserData.instance().setOlympicIsRewardGained(1);
			reward_opening = true;
			reward_gain_btn.setStatus((byte) 3);
			reward_gain_btn.setVisible(false);

			aoyun_lingqu_bg.setVisible(false);
		}
	}
	
	/**转到贡献界面*/
	public void changeTo_ContributeLayer(JSONObject json){
		dangqian.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_DANGQIAN));
		// star_rank_box must be non-null here; refresh_ContributeBox is the variant that checks
		// first.
		star_rank_box.removeFromParent();
	    mingxing_btn.setStatus((byte) 0);
	    mingxing_btn.setVisible(true);
		if (json.has("contributeRankDoList")) {
			try {
				JSONArray contributeRankDoList = json.getJSONArray("contributeRankDoList");
		    	star_rank_box = new StarRankBox(this,drivers_list,2,contributeRankDoList);
		    	star_rank_box.olympic_state = combat_state;
		    	star_rank_box.setPos(-255, 5);
		    	aoyun_bg.addChild(star_rank_box);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Per-frame update in this order: countdown tick, button group, reward dialog, then the reward
	 * hand-out.
	 */
	@Override
	public void cycle(float time) {
		super.cycle(time);
		// remain_num exists only in the layouts of states 0, 1 and 3, so the countdown runs only
		// there.
		if (remain_num!=null) {
			// time is in seconds, so each frame adds its milliseconds, and one second of countdown
			// is taken once 1000 have gathered. The excess is dropped: at 16 ms a frame the 63rd
			// frame reaches 1008 and resets to 0, losing 8 ms.
			delta_time+=time*1000;
			if (delta_time>=1000) {
				delta_time = 0;
				this.left_time-=1000;
				remain_num.setString(getTime(left_time));
			}
		}

		if (this.buttons != null) {
			this.buttons.cycle();
		}
		
		if(congr_d != null) {//赠送物品弹出框
			this.congr_d.cycle(time);
		}
		
		// Works only while rewards are queued and the claim has been made; the loop empties both
		// queues, so each batch is handed out once.
		if(award_itemId_list.size() > 0) {
			if(reward_opening) {//点击了领取按钮后开启领取管道
				AwardInfo ai = new AwardInfo();
				int max = award_itemId_list.size();
				for(int i = 0; i< max ; i++) {//索引
					// Takes the last pair each time, so rewards reach AwardInfo in the reverse of
					// their order in rewardsList; the third argument is always an empty string.
					ai.addAwardInfo(Integer.parseInt(award_itemId_list.lastElement()), Integer.parseInt(award_itemNum_list.lastElement()), "");
					award_itemId_list.remove(award_itemId_list.size() - 1);
					award_itemNum_list.remove(award_itemNum_list.size() - 1);
				}
				// saveAward runs as soon as the queues are emptied, before the dialog exists, not
				// when the player closes it.
				ai.saveAward();
				
				// Closing the dialog redraws the counters and clears congr_d, which stops cycle
				// and handleEvent from forwarding to it.
				congr_d = new GetDialog(ai, new XActionListener() {//创建弹出框
					public void actionPerformed(XActionEvent event) {
						numUpdate();
						congr_d = null;
					}
				});
				XGSCombat.this.addChild(congr_d);
			}
			
		}

		
	}

	/**
	 * Writes server JSON into the widgets of the current layout. Each state reads its keys inside
	 * one try, and the first missing or mistyped key throws JSONException, which is printed and
	 * ends that state's update, leaving everything after it as it was.
	 */
	public void fresh(JSONObject json) {
		JSONObject entry;
		if (combat_state == 0) {//奥运介绍页面
			try {
				
				String picUrl = "";
				if (json.has("activityPicture")) {
					picUrl = json.getString("activityPicture");
				}
				// Asks LibTournament to download the intro picture, even when the URL is empty;
				// setPic with type 1 draws a downloaded picture into yidengjiang_pic.
				LibTournament.getInstance().DownLoadPic(picUrl, 1);
				
				// These six keys are read without has checks, so any one missing aborts the rest
				// of this branch, including the star pictures, the rule text and the countdown.
				int activityId = json.getInt("activityId");
				int totalScore = json.getInt("totalScore");
				int starId = json.getInt("starId");
				int activityType = json.getInt("activityType");
				String rule = json.getString("rule");
				long limitTime = json.getLong("limitTime");
				
				JSONArray starList = null;
				if (json.has("starList")) {
					starList = json.getJSONArray("starList");
					for (int i = 0; i < starList.length(); i++) {
						entry = starList.getJSONObject(i);
						int signNum = entry.getInt("signNum");
						int starId2 = entry.getInt("starId");
						// In this state the ids are stored minus one, zero-based; the first two
						// stars fill the left and right pictures, and entries after the second are
						// read but change nothing.
						if(i ==0) {
							left_star_id = starId2 - 1;
							new_sign_leftstar_pic.setTexture(ResDefine.ChooseView.AOYUNSAI_REN[starId2 - 1]);
						}else if(i == 1) {
							right_star_id = starId2 -1;
							new_sign_rightstar_pic.setTexture(ResDefine.ChooseView.AOYUNSAI_REN[starId2 -1]);
						}
					}
				}
				
				JSONArray rewardsList=null;//奖励系列
				if (json.has("rewardsList")) {
					rewardsList = json.getJSONArray("rewardsList");
					for(int i = 0; i < rewardsList.length(); i++) {
						entry = rewardsList.getJSONObject(i);
						int itemNum = entry.getInt("itemNum");
						int type = entry.getInt("type");
						int itemId = entry.getInt("itemId");
					}
				}
				
				guize_text.setString(rule);
				this.left_time = limitTime;
				remain_num.setString(getTime(left_time));
				// A signed-up player sees the chosen star's picture, picked by the zero-based
				// signed star id.
				if(UserData.instance().getIsSignedUp() == 1) {
					ren.setTexture("img/first_driver/" + "seleect_ren" + UserData.instance().getSignedStarId() + ".png");//选中报名的人物后  进行显示图片
				}
				
				// Rebuilt from RoleManager before the box is made, so the box sees every role
				// exactly once.
				drivers_list.clear();
				for(int i = 0; i < RoleManager.instance().getRoleCount(); i++) {//获取可以使用的人物的selectable
					Role role = RoleManager.instance().getRole(i);
					drivers_list.add(role);
				}
				// Mode-0 StarRankBox built from starList, which is still null here when that key
				// was absent.
				star_rank_box = new StarRankBox(this,drivers_list,0,starList);
				star_rank_box.setPos(-205, 0);
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
		}else if (combat_state == 1) {//当前赛事界面
			try {
				JSONArray starList;
				JSONObject star;
				if (json.has("starList")) {
					starList = json.getJSONArray("starList");
					// Entry 0 sets the left star and every later entry overwrites right_star_id,
					// so with more than two stars the last one wins; the ids are kept one-based in
					// this state.
					for (int i = 0; i < starList.length(); i++) {
						star = starList.getJSONObject(i);
						int signNum = star.getInt("signNum");
						int starId = star.getInt("starId");
						if(i == 0) {
							left_star_id = starId;
						}
						else {
							right_star_id = starId;
						}
					}
				}
				// Gold rank entries are matched to the left or right star by id; entries for any
				// other star change nothing.
				if (json.has("starGoldRankDoList")) {
					JSONArray starGoldRankDoList = json.getJSONArray("starGoldRankDoList");
					for (int i = 0; i < starGoldRankDoList.length(); i++) {
						star = starGoldRankDoList.getJSONObject(i);
						int starId = star.getInt("starId");
						int goldNum = star.getInt("goldNum");
						int silverNum = star.getInt("silverNum");
						int copperNum = star.getInt("copperNum");
						
						if(starId == left_star_id) {
							// Entry 0 is the leader, so its side gets lingxian_pic and the other
							// side loses it.
							if(i == 0) {
								lingxian_pic_left.setVisible(true);
								lingxian_pic_right.setVisible(false);
							}
							// The signed star id is zero-based, so it is compared with the stored
							// one-based id minus one; a match puts wodemingxing_pic on that side
							// only.
							if(UserData.instance().getSignedStarId() == left_star_id - 1) {
								wodemingxing_pic_left.setVisible(true);
								wodemingxing_pic_right.setVisible(false);
							}
							jinpaishu_text_left.setString(goldNum + "");
							yinpaishu_text_left.setString(silverNum + "");
							tongpaishu_text_left.setString(copperNum + "");
							// AOYUNSAI_REN is indexed from zero, hence starId - 1: starId 1 picks
							// element 0.
							new_sign_leftstar_pic.setTexture(XTool.createImage(ResDefine.ChooseView.AOYUNSAI_REN[starId - 1]));
						}else if(starId == right_star_id) {
							if(i == 0) {
								lingxian_pic_left.setVisible(false);
								lingxian_pic_right.setVisible(true);
							}
							if(UserData.instance().getSignedStarId() == right_star_id - 1) {
								wodemingxing_pic_left.setVisible(false);
								wodemingxing_pic_right.setVisible(true);
							}
							jinpaishu_text_right.setString(goldNum + "");
							yinpaishu_text_right.setString(silverNum + "");
							tongpaishu_text_right.setString(copperNum + "");
							new_sign_rightstar_pic.setTexture(XTool.createImage(ResDefine.ChooseView.AOYUNSAI_REN[starId - 1]));
						}
						
					}
					// The contribute list shown first belongs to the player's own star when signed
					// up, otherwise to the leader, both as zero-based ids. An empty
					// starGoldRankDoList makes getJSONObject(0) throw, which skips the request,
					// myScore and limitTime.
					if(UserData.instance().getSignedStarId() != -1) {//确定左下角屏幕显示哪个人的公开榜
						contribute_star_id = UserData.instance().getSignedStarId();
					}
					else {
						contribute_star_id = starGoldRankDoList.getJSONObject(0).getInt("starId") - 1;
					}
					// The request takes the one-based id, so one is added back; the label reads
					// its name from the zero-based role.
					LibTournament.getInstance().httpRequestOlympicContributeRank(contribute_star_id + 1);		//请求贡献榜
					gongxianbang_text.setString(RoleManager.instance().getRole(contribute_star_id).getName() + "玩家贡献榜");
				}
				if(json.has("myScore")) {
					JSONArray myScore = json.getJSONArray("myScore");
					// gameType 1, 2 and 3 fill the first, second and third race panels; any other
					// type changes nothing.
					for (int i = 0; i < myScore.length(); i++) {
						star = myScore.getJSONObject(i);
						int goldNum = star.getInt("goldNum");
						int silverNum = star.getInt("silverNum");
						int copperNum = star.getInt("copperNum");
						int gameType = star.getInt("gameType");
						if(gameType == 1) {
							shejisai_goldnum_text.setString(goldNum + "");
							shejisai_silnum_text.setString(silverNum + "");
							shejisai_copnum_text.setString(copperNum + "");
						}
						else if(gameType == 2) {
							qianqiusai_goldnum_text.setString(goldNum + "");
							qianqiusai_silnum_text.setString(silverNum + "");
							qianqiusai_copnum_text.setString(copperNum + "");
						}
						else if(gameType == 3) {
							wudisai_goldnum_text.setString(goldNum + "");
							wudisai_silnum_text.setString(silverNum + "");
							wudisai_copnum_text.setString(copperNum + "");
						}
					}
				}
				// Optional in this state: without it the countdown keeps its old value.
				if(json.has("limitTime")) {
					left_time = json.getLong("limitTime");
					remain_num.setString(getTime(left_time));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(combat_state == 3) {//最后一个奖励页面
			try {
				JSONArray starList;
				JSONObject star;
				// Same star and gold-rank handling as state 1, plus the sign-up counts written to
				// renshu_text_left and renshu_text_right.
				if (json.has("starList")) {
					starList = json.getJSONArray("starList");
					for (int i = 0; i < starList.length(); i++) {
						star = starList.getJSONObject(i);
						int signNum = star.getInt("signNum");
						int starId = star.getInt("starId");
						if(i == 0) {
							left_star_id = starId;
							renshu_text_left.setString(signNum + "");
						}
						else {
							right_star_id = starId;
							renshu_text_right.setString(signNum + "");
						}
					}
				}
				if (json.has("starGoldRankDoList")) {
					JSONArray starGoldRankDoList = json.getJSONArray("starGoldRankDoList");
					for (int i = 0; i < starGoldRankDoList.length(); i++) {
						star = starGoldRankDoList.getJSONObject(i);
						int starId = star.getInt("starId");
						int goldNum = star.getInt("goldNum");
						int silverNum = star.getInt("silverNum");
						int copperNum = star.getInt("copperNum");
						if(starId == left_star_id) {
							if(i == 0) {
								lingxian_pic_left.setVisible(true);
								lingxian_pic_right.setVisible(false);
							}
							if(UserData.instance().getSignedStarId() == left_star_id - 1) {
								wodemingxing_pic_left.setVisible(true);
								wodemingxing_pic_right.setVisible(false);
							}
							jinpaishu_text_left.setString(goldNum + "");
							yinpaishu_text_left.setString(silverNum + "");
							tongpaishu_text_left.setString(copperNum + "");
							new_sign_leftstar_pic.setTexture(XTool.createImage(ResDefine.ChooseView.AOYUNSAI_REN[starId - 1]));
						}else if(starId == right_star_id) {
							if(i == 0) {
								lingxian_pic_left.setVisible(false);
								lingxian_pic_right.setVisible(true);
							}
							if(UserData.instance().getSignedStarId() == right_star_id - 1) {
								wodemingxing_pic_left.setVisible(false);
								wodemingxing_pic_right.setVisible(true);
							}
							jinpaishu_text_right.setString(goldNum + "");
							yinpaishu_text_right.setString(silverNum + "");
							tongpaishu_text_right.setString(copperNum + "");
							new_sign_rightstar_pic.setTexture(XTool.createImage(ResDefine.ChooseView.AOYUNSAI_REN[starId - 1]));
						}
					}
					
					if(UserData.instance().getSignedStarId() != -1) {//确定左下角屏幕显示哪个人的公开榜
						contribute_star_id = UserData.instance().getSignedStarId();
					}
					else {
						contribute_star_id = starGoldRankDoList.getJSONObject(0).getInt("starId") - 1;
					}
					LibTournament.getInstance().httpRequestOlympicContributeRank(contribute_star_id + 1);		//请求贡献榜
					gongxianbang_text.setString(RoleManager.instance().getRole(contribute_star_id).getName() + "玩家贡献榜");

				}
				// limitTime is required here; when it is absent the exception skips only this
				// countdown update, because the reward check below sits outside the try.
				this.left_time = json.getLong("limitTime");
				remain_num.setString(getTime(left_time));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Runs even when the try above failed, so the reward panel fills whenever rewardsList
			// is present.
			if(json.has("rewardsList")) {//领取奖励界面处理
				this.fresh_reward_layer(json);
			}
			
		}
	}
	
	/**领取奖励开启*/
	public void fresh_reward_layer(JSONObject object) {//公共榜中本人得到的奖励处理	
		try {
			// The seven keys before rewardsList have no has checks; a missing one jumps to the
			// empty catch, so no reward is queued and no widget on this panel changes.
			int rankNum = object.getInt("rankNum");
			String nickName = object.getString("nickName");
			String totalScore = object.getString("totalScore");
			int starId = object.getInt("starId");
			int totalGoldNum = object.getInt("totalGoldNum");
			int totalSilverNum = object.getInt("totalSilverNum");
			int totalCopperNum = object.getInt("totalcCopperNum");
			
			JSONArray rewardsList;
			JSONObject entry;
			if (object.has("rewardsList")) {
				rewardsList = object.getJSONArray("rewardsList");
				for (int i = 0 ; i < rewardsList.length(); i++) {
					entry = rewardsList.getJSONObject(i);
					int itemNum = entry.getInt("itemNum");
					int itemId = entry.getInt("itemId");
					int type = entry.getInt("type");
					if(type == 0) {
						// Each call appends, so rewards from repeated calls build up until the
						// claim empties the queues.
						award_itemId_list.add(itemId + "");
						award_itemNum_list.add(itemNum + "");
					}
					if(type == 1) {
						is_has_shiwu_reward = true;
					}
				}
			}
			
			if(object.has("rewardPicture")) {
				String picUrl = "";
				// Downloaded only for a non-empty URL; setPic with type 3 draws the result into
				// reward_download_jiangli_pic.
				if(object.getString("rewardPicture").length() > 0) {
					picUrl = object.getString("rewardPicture");
					LibTournament.getInstance().DownLoadPic(picUrl, 3);
				}
			}
			
			reward_nickname.setString(nickName);
			reward_rank_text.setString(rankNum + "");
			
			// The claim button appears only while the saved gained flag is 0; otherwise it keeps
			// the hidden, status-3 state init gave it.
			if(UserData.instance().getOlympicIsRewardGained() == 0) {//未领取状态显示领取按钮
				reward_gain_btn.setStatus((byte) 0);
				reward_gain_btn.setVisible(true);
				aoyun_lingqu_bg.setVisible(true);
			}
			// The role picture path uses starId minus one, the zero-based role index.
			reward_player_rolepic.setTexture("img/new_teach/" + "ren_mini" + (starId - 1) +  ".png");
			
			reward_gold_num_text.setString(totalGoldNum + "");
			reward_sil_num_text.setString(totalSilverNum + "");
			reward_cop_num_text.setString(totalCopperNum + "");

			reward_score_text.setString(totalScore);
		}
		catch (JSONException e) {
		}
	}

	/**
	 * Routes a touch: the base class first, then the button group, the reward dialog, the two drag
	 * areas of state 0, and last the star rank box. It returns true in every case, so the caller
	 * always sees the touch as consumed.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Everything below runs only when the base class did not take the event.
		if (!super.handleEvent(event)) {
			if (buttons != null && buttons.handleEvent(event)) {
				return true;
			}
			// The reward dialog is offered the touch only after the buttons have declined it.
			if (this.congr_d != null && this.congr_d.handleEvent(event)) {
				return true;
			}
			
			else if(combat_state == 0 && event.getAction() == 0
			&& XTool.isPointInRect(event.getX(), event.getY(), 500, 0, 300, 370)){		//奖励移动区域
				// A press in the reward area (x 500 to 800, y 0 to 370) starts a drag along y.
				// Actions 0, 2 and 1 are read as down, move and up, the values of Android's
				// MotionEvent constants.
				this.now_point_y = this.start_point_y = event.getY();//沿y轴拖动
		    	b_move = true;
			}
			else if(combat_state == 0 && event.getAction() == 2 && b_move){//奖励框开始移动
				// dis is the y change since the previous event, not since the press.
				float dis = event.getY() - this.now_point_y;
				this.now_point_y = event.getY();
				if(combat_state == 0) {
					// Moves only while rule_node is above -425 for an upward drag or below 0 for a
					// downward one. The test is made before moving, so one step can pass the
					// limit: at -420 a move of -10 lands at -430, and the next upward move is
					// refused.
					if ((rule_node.getPosY() > -425 && dis < 0) || (rule_node.getPosY() < 0 && dis > 0)) {   //限制拖动范围
						rule_node.setPosY(dis + rule_node.getPosY());
					}
				}

			}else if(combat_state == 0 && event.getAction() == 1 && b_move){//结束移动
				this.end_point_y = event.getY();
				float offset = this.end_point_y - this.start_point_y;
				b_move = false;
			}else if(combat_state == 0 && event.getAction() == 0
			&& XTool.isPointInRect(event.getX(), event.getY(), 0, 370, 600, 370)){		//规则移动区域
				// Rule-text area, x 0 to 600 and y 370 to 740, tested only when the press missed
				// the reward area above.
				this.now_point_y = this.start_point_y = event.getY();//沿y轴拖动
		    	b_move2 = true;
			}else if(combat_state == 0 && event.getAction() == 2 && b_move2){//规则框开始移动
				float dis = event.getY() - this.now_point_y;
				this.now_point_y = event.getY();
				if(combat_state == 0) {
					// Same clamp as the reward column, for guize_text with limits -130 and 0.
					if ((guize_text.getPosY() > -130 && dis < 0) || (guize_text.getPosY() < 0 && dis > 0)) {   //限制拖动范围
						guize_text.setPosY(dis + guize_text.getPosY());
					}
				}

			}else if(combat_state == 0 && event.getAction() == 1 && b_move2){//规则结束移动
				this.end_point_y = event.getY();
				float offset = this.end_point_y - this.start_point_y;
				b_move2 = false;
			}
			else if (star_rank_box!=null) {//显示名星赛事时的排行
				if (star_rank_box.handleEvent(event)) {
					return true;
				}
			}
		}
		// Returned for handled and unhandled touches alike.
		return true;

	}

	/**
	 * Builds the whole screen in a fixed order: registration and first request, background, top
	 * counters, back button, the layout for combat_state, the opening motions, then fresh.
	 */
	@Override
	public void init() {
		super.init();
		
		// LibTournament keeps this screen in xgscombat. It is set before any request below is
		// sent. Each opening asks for the event afresh.
		LibTournament.getInstance().xgscombat = this;
		LibTournament.getInstance().httpRequestOlympicUserInfo();

		// Solid black rectangle the size of the screen, added first so everything else is drawn
		// over it.
		XColorRect in_bg = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xff000000);
		addChild(in_bg);
		
		this.bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG_BLUE);
		bg.setPos(this.screen.getCenterX(), this.screen.getCenterY());
		this.addChild(bg);
		
		// The top bar is a 50 px high node placed at centerX and just above the screen, so its
		// children are laid out from the screen's center, and top_bg_in later slides it down to y
		// 0.
		this.node_top_btn = new XNode();
		node_top_btn.init();
		node_top_btn.setContentSize(ScreenManager.WIDTH, 50);
		node_top_btn.setPos(screen.getCenterX(), -node_top_btn.getHeight());
		this.addChild(node_top_btn);
		// On arrival the three plus buttons run setUpTouchRage at their final position rather than
		// while the bar is still above the screen.
		top_bg_in = new XMoveTo(0.2f, node_top_btn.getPosX(), 0);
		top_bg_in.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_diam_plus.setUpTouchRage();
				btn_gold_plus.setUpTouchRage();
				btn_power_plus.setUpTouchRage();
			}
		});
		
		this.top_bg = new XSprite(ResDefine.HOMEVIEW.JIDI_UPTITLE);
		top_bg.setPos(0, top_bg.getHeight()/2);
		node_top_btn.addChild(top_bg);
		
		top_title = new XSprite(ResDefine.COMBATVIEW.AOYUN_DABIAO);
		top_title.setPos(-100, top_bg.getHeight()/2);
		node_top_btn.addChild(top_title);
		
		diam_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		// The diamond frame ends at the bar's right edge: half the screen width from center minus
		// half the frame's width. Gold sits left of it with a 20 px gap, and power sits left of
		// gold.
		diam_frame.setPos(node_top_btn.getWidth()*0.5f-diam_frame.getWidth()*0.5f, 23);
		node_top_btn.addChild(diam_frame);
		
		diam_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
		diam_icon.setPos(-diam_frame.getWidth()*0.5f, -5);
		diam_frame.addChild(diam_icon);
		btn_diam_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_diam_plus.setPos(diam_icon.getPosX(), diam_icon.getPosY());
		btn_diam_plus.setActionListener(this);
		// The touch range covers the frame's full width and height, larger than the plus icon
		// itself.
		btn_diam_plus.setTouchRange(0, 0, diam_frame.getWidth(), diam_frame.getHeight());
		buttons.addButton(btn_diam_plus);
		diam_frame.addChild(btn_diam_plus);
		
		diam_num = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE,	"123456789",11);
		diam_num.setString(""+UserData.instance().getDiam());
		diam_num.setPos(diam_icon.getPosX()+diam_icon.getWidth()+30, diam_icon.getPosY()+2);
		diam_frame.addChild(diam_num);
		
		
		gold_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		gold_frame.setPos(diam_frame.getPosX()-gold_frame.getWidth()-20, diam_frame.getPosY());
		node_top_btn.addChild(gold_frame);
		
		gold_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		gold_icon.setPos(-gold_frame.getWidth()*0.5f, -5);
		gold_frame.addChild(gold_icon);
		
		btn_gold_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_gold_plus.setPos(gold_icon.getPosX(), gold_icon.getPosY());
		btn_gold_plus.setActionListener(this);
		btn_gold_plus.setTouchRange(0, 0, gold_frame.getWidth(), gold_frame.getHeight());
		buttons.addButton(btn_gold_plus);
		gold_frame.addChild(btn_gold_plus);
		
		
		gold_num = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE,"1234567",11);
		gold_num.setPos(gold_icon.getPosX()+gold_icon.getWidth()+30, gold_icon.getPosY()+2);
	    gold_num.setString(""+UserData.instance().getGold());
		gold_frame.addChild(gold_num);
		
		
		power_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
		power_frame.setPos(gold_frame.getPosX()-gold_frame.getWidth(), diam_frame.getPosY());
		node_top_btn.addChild(power_frame);
		
		power_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_POWER);
		power_icon.setPos(-power_frame.getWidth()*0.5f+5, -5);
		power_frame.addChild(power_icon);
		
		btn_power_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_power_plus.setPos(power_icon.getPosX()-10, power_icon.getPosY());
		btn_power_plus.setActionListener(this);
		btn_power_plus.setTouchRange(0, 0, power_frame.getWidth(), power_frame.getHeight());
		buttons.addButton(btn_power_plus);
		power_frame.addChild(btn_power_plus);
		
		power_num = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE,"1234567",11);
		power_num.setPos(power_icon.getPosX()+power_icon.getWidth()+7, power_icon.getPosY()+2);
		// Power -1 shows the COMM_WUQIONGDA sprite in place of the number, and power_num is then
		// hidden and not added.
		if(UserData.instance().getPower() == -1){
			XSprite power_text = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			power_text.setPos(power_icon.getPosX()+power_icon.getWidth()+7, power_icon.getPosY()+2);
			power_frame.addChild(power_text);
			power_num.setVisible(false);
		}
		else{
			power_num.setString(""+UserData.instance().getPower());
			power_frame.addChild(power_num);
		}
		
		
		// btn_close is a direct child of the screen, not of the top bar; open places it and
		// moveDown drops it in.
		this.btn_close = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		this.btn_close.setActionListener(this);
		buttons.addButton(btn_close);
	    
		addChild(btn_close);
		
		// Intro layout: rule text and reward pictures in scrollable clip areas, the countdown, the
		// sign-up button with its price, and the two star pictures.
		if (combat_state == 0) {//奥运介绍
			wuhuan_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG);
			wuhuan_bg.setPos(bg.getWidth()/2-130, 0);
			
			
			aoyun_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG2);
			aoyun_bg.setPos(0, 7);
			bg.addChild(aoyun_bg);
			
			aoyun_bg_yellow = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG6);
			aoyun_bg_yellow.setPos(235, -30);
			aoyun_bg.addChild(aoyun_bg_yellow);
			
			aoyun_bg_guize = new XSprite(ResDefine.COMBATVIEW.AOYUN_GUIZE);
			aoyun_bg_guize.setPos(-110, 145);
			aoyun_bg.addChild(aoyun_bg_guize);
			
			XNode guize_node = new XNode();
			guize_node.init();
			guize_node.setPos(-aoyun_bg_guize.getWidth() / 2 + 30, -aoyun_bg_guize.getHeight() / 4 +35);
			// The clip rect limits what is visible of the rule text, which handleEvent lets the
			// player drag between y -130 and 0.
			guize_node.setClipRect(new Rect(-95,-51,536,110));
			aoyun_bg_guize.addChild(guize_node);
			
			guize_text = new XLabel("",20,4);
			guize_text.setPos(0, 0);
			guize_text.setMaxWidth(400);
			guize_node.addChild(guize_text);
			
			aoyun_bg_jiangli = new XSprite(ResDefine.COMBATVIEW.AOYUN_JIANGLI);
			aoyun_bg_jiangli.setPos(240, -142);
			aoyun_bg.addChild(aoyun_bg_jiangli);
			
			// Clip area for the reward column; rule_node inside it is what the reward-area drag
			// moves, between y -425 and 0.
			XNode clip_node = new XNode();
			clip_node.init();
			clip_node.setPos(240, -120);
			clip_node.setClipRect(new Rect(-95, -10, 236, 197));
			aoyun_bg.addChild(clip_node);
			
			rule_node = new XNode();
			rule_node.init();
			rule_node.setPos(0, 0);		//初始为 0 
			clip_node.addChild(rule_node);
			
			yidengjiang_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_YIDENGJIANG);
			// yidengjiang_pic is also where setPic draws the downloaded intro picture, stretched
			// to 221 by 688.
			yidengjiang_pic.setPos(0, 323);
			rule_node.addChild(yidengjiang_pic);
			
			erdengjiang_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_ERDENGJIANG);
			erdengjiang_pic.setPos(0, 100);
			
			sandengjiang_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_SANDENGJIANG);
			sandengjiang_pic.setPos(0, 190);
			
			yidengjiang_item_pic01 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINBI);
			yidengjiang_item_pic01.setPos(-60, 50);
			
			yidengjiang_item_pic02 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINBI);
			yidengjiang_item_pic02.setPos(0, 50);
			
			yidengjiang_item_pic03 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINBI);
			yidengjiang_item_pic03.setPos(60, 50);

			
			erdengjiang_item_pic01 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINBI);
			erdengjiang_item_pic01.setPos(-40, 140);
			
			erdengjiang_item_pic02 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINBI);
			erdengjiang_item_pic02.setPos(40, 140);
			
			sandengjiang_item_pic01 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINBI);
			sandengjiang_item_pic01.setPos(0, 230);
			
			ren = new XSprite();
			ren.setPos(bg.getWidth()-110, bg.getHeight()/2+100);
			
			xiaobiao_03 = new XSprite(ResDefine.COMBATVIEW.AOYUN_XIAOBIAO03);
			xiaobiao_03.setPos(bg.getWidth()-130,bg.getHeight()/2-170 );
			
			daojishi_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_DAOJISHI);
			daojishi_bg.setPos(bg.getWidth()-120 - 70,bg.getHeight()/2 + 125 );
			addChild(daojishi_bg);
			
			XLabel countdown_title = new XLabel("开赛倒计时",18,4);
			countdown_title.setPos(-85, 5);
			daojishi_bg.addChild(countdown_title);
			
			// Creating remain_num is what turns on the countdown in cycle; its text comes from
			// fresh.
			this.remain_num  = new XLabel("",18,4);
			remain_num.setPos(10, 5);
			daojishi_bg.addChild(remain_num);
			
			
			btn_signup = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			btn_signup.setActionListener(this);
			btn_signup.setPos(bg.getWidth()-200 - 77,bg.getHeight()/2+150 - 10);
			buttons.addButton(btn_signup);
			addChild(btn_signup);
			
			//立即报名  图片
			sign_pic = null;
			// The sign-up label and price follow getIsSignedUp: 0 shows AOYUN_BAOMING2 and 100,
			// anything else AOYUN_CHONGXIN and 200, the same amounts actionPerformed checks.
			// sign_up_fresh applies the same rule after a sign-up.
			if(UserData.instance().getIsSignedUp()==0){
				sign_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_BAOMING2);
			}else{
				sign_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_CHONGXIN);
			}

			sign_pic.setPos(btn_signup.getWidth() / 2 + 25, btn_signup.getHeight() / 2);
			btn_signup.addChild(sign_pic);
			
			XSprite diamond_pic = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
			diamond_pic.setPos(btn_signup.getWidth() / 2 - 50, btn_signup.getHeight() / 2 - 10);
			btn_signup.addChild(diamond_pic);
			
			sign_pirce_num = null;
			if(UserData.instance().getIsSignedUp() == 0) {
				sign_pirce_num = new XLabelAtlas(48,ResDefine.MoneyBuyView.SHUZI,	"100",12);
				
			}else {
				sign_pirce_num = new XLabelAtlas(48,ResDefine.MoneyBuyView.SHUZI,	"200",12);
			}
			sign_pirce_num.setPos(btn_signup.getWidth() / 2 - 50, btn_signup.getHeight() / 2 + 10);
			btn_signup.addChild(sign_pirce_num);
	
			
			mingci = new XSprite(ResDefine.COMBATVIEW.AOYUN_MINGCI);
			mingci.setPos(30, -150);
			
			baoming = new XSprite(ResDefine.COMBATVIEW.AOYUN_BAOMING);
			baoming.setPos(120, -150);
			
			renshu = new XSprite(ResDefine.COMBATVIEW.AOYUN_RENSHU);
			renshu.setPos(210, -150);
			
			xiaobiao_02 = new XSprite(ResDefine.COMBATVIEW.AOYUN_XIAOBIAO02);
			xiaobiao_02.setPos(120, -190);
			
			new_sign_bg_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG);
			new_sign_bg_pic.setPos(bg.getWidth()/2 - 543,-23);
			bg.addChild(new_sign_bg_pic);
			
			// Empty sprites until fresh sets the left and right star textures.
			new_sign_leftstar_pic = new XSprite();
			new_sign_leftstar_pic.setPos(bg.getWidth()/2 - 543 - 120,-23);
			bg.addChild(new_sign_leftstar_pic);
			
			new_sign_rightstar_pic = new XSprite();
			// scaleX -1 mirrors the right star horizontally.
			new_sign_rightstar_pic.setScaleX(-1);
			new_sign_rightstar_pic.setPos(bg.getWidth()/2 - 543 + 120,-23);
			bg.addChild(new_sign_rightstar_pic);
			
			
			new_sign_xuanchuan_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_RENSHU);
			new_sign_xuanchuan_pic.setPos(bg.getWidth()/2 - 543,57);
			bg.addChild(new_sign_xuanchuan_pic);
			
		}

		else if (combat_state == 1) {//当前赛事
			// Running-event layout: medal-board header, three race buttons with fold-out panels,
			// shop and chooser buttons, the closing countdown and the two-star board.
			aoyun_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_DANGQIAN_BG);
			aoyun_bg.setPos(-120, 65);
			bg.addChild(aoyun_bg);
			
			dangqian = new XSprite(ResDefine.COMBATVIEW.AOYUN_MINGXING_JINPAI);
			dangqian.setPos(-180, -150);
			
			// Starts hidden at status 3; changeTo_ContributeLayer enables it and
			// Changeto_MingxRank disables it again.
			mingxing_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			mingxing_btn.setActionListener(this);
			mingxing_btn.setScale(0.6f);
			mingxing_btn.setTouchRange(0, 0, mingxing_btn.getWidth(), mingxing_btn.getHeight());
			mingxing_btn.setPos(-50,-169);
			mingxing_btn.setStatus((byte) 3);
			mingxing_btn.setVisible(false);
			
			XSprite mingxingBtnText = new XSprite(ResDefine.COMBATVIEW.AOYUN_MINGXING_BTN);
			mingxingBtnText.setPos(53, 20);
			mingxing_btn.addChild(mingxingBtnText);

			jiangli_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
			jiangli_btn.setActionListener(this);
			// Mirrored by scaleX -1; daoju_btn is mirrored the same way.
			jiangli_btn.setScaleX(-1);
			jiangli_btn.setPos(-110, 115);
			buttons.addButton(jiangli_btn);
			
			aoyun_bg.addChild(jiangli_btn);
			
			XSprite jiangli_btn_text = new XSprite(ResDefine.COMBATVIEW.AOYUN_JIANGLI_BTN);
			jiangli_btn_text.setPos(90, 35);
			jiangli_btn.addChild(jiangli_btn_text);
			
			
			baomingrenshu_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			baomingrenshu_btn.setActionListener(this);
			baomingrenshu_btn.setPos(110, 115);
			buttons.addButton(baomingrenshu_btn);
			aoyun_bg.addChild(baomingrenshu_btn);
			
			XSprite text_2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_CHONGXIN);
			text_2.setPos(90, 35);
			baomingrenshu_btn.addChild(text_2);
			
			//第一个屌丝赛
			shejisai_btn = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_SAIZHI_BG);
			// The three race buttons sit 135 px apart at y -160, -25 and 110, and each arrow's
			// custom touch rect steps by the same 135 (91, 226, 361), so each arrow stays over its
			// row.
			shejisai_btn.setActionListener(this);
			shejisai_btn.setPos(175, -160);
			// Touch area scaled to 82 % of the button.
			shejisai_btn.setTouchRangeScale(0.82f);
			buttons.addButton(shejisai_btn);
			bg.addChild(shejisai_btn);
			
			jiantou1 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_JIANTOU);
			jiantou1.setActionListener(this);
			jiantou1.setPos(shejisai_btn.getWidth() + 175 - 32, shejisai_btn.getHeight() / 2 - 160 - 10);
			jiantou1.setCustomTouchRage(806, 91, 40, 110);
			buttons.addButton(jiantou1);
			bg.addChild(jiantou1);
			
		    // node1 holds the first race's medal counts and distance; it sits at the button's own
		    // position and stays hidden until arrow 1 opens it.
		    node1 = new XNode();
		    node1.init();
		    node1.setPos(175, -160);
		    node1.setVisible(false);
		    bg.addChild(node1);
		    
		    gold_pic1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINPAI);
		    gold_pic1.setPos(27, 78);
		    gold_pic1.setScale(0.7f);
		    node1.addChild(gold_pic1);
		    
		    shejisai_goldnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    shejisai_goldnum_text.setAnchorPoint(0, 0.5f);
		    shejisai_goldnum_text.setScale(0.8f);
		    shejisai_goldnum_text.setPos(shejisai_goldnum_text.getWidth()/2+25, 0);
		    gold_pic1.addChild(shejisai_goldnum_text);

		    sil_pic1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_YINPAI);
		    sil_pic1.setPos(100, 78);
		    sil_pic1.setScale(0.7f); 
		    node1.addChild(sil_pic1);
		    
		    shejisai_silnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    shejisai_silnum_text.setAnchorPoint(0, 0.5f);
		    shejisai_silnum_text.setScale(0.8f);
		    shejisai_silnum_text.setPos(shejisai_silnum_text.getWidth()/2+25, 0);
		    sil_pic1.addChild(shejisai_silnum_text);
		    
		    cop_pic1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_TONAPAI);
		    cop_pic1.setPos(174, 78);
		    cop_pic1.setScale(0.7f); 
		    node1.addChild(cop_pic1);
		    
		    shejisai_copnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    shejisai_copnum_text.setAnchorPoint(0, 0.5f);
		    shejisai_copnum_text.setScale(0.8f);
		    shejisai_copnum_text.setPos(shejisai_copnum_text.getWidth()/2+25, 0);
		    cop_pic1.addChild(shejisai_copnum_text);
		    
		    juli_1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JULI);
		    juli_1.setPos(61, 103);
		    node1.addChild(juli_1);
		    
		    distance1 = new XLabelAtlas(48,ResDefine.SelectView.SUMMARY_TEXT,	"0123456", 12);
		    distance1.setPos(distance1.getWidth() / 2 + 28, 0);
		    distance1.setScale(0.8f);
		    juli_1.addChild(distance1);
		    
		    km1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_KM);
		    km1.setPos(distance1.getWidth() / 2+25, 0);
		    km1.setScale(1.1f);
		    distance1.addChild(km1);
		    
		    // Collapsed view of the race button, the power cost and the best score, hidden by the
		    // arrow while node1 is shown.
		    tili_bg1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_TILI_BG);
			tili_bg1.setPos(shejisai_btn.getWidth() / 2, shejisai_btn.getHeight() / 2 + 5);
			shejisai_btn.addChild(tili_bg1);
			
			shejisai_xiaohao_data = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE,	"9",11);
			shejisai_xiaohao_data.setPos(27, 0);
			tili_bg1.addChild(shejisai_xiaohao_data);
			
			best1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_BEST);
			best1.setPos(65, 96);
			shejisai_btn.addChild(best1);
			
			best_data1 = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"456789",10);
			best_data1.setAnchorPoint(0, 0.5f);
			best_data1.setScale(0.8f);
			best_data1.setPos(best1.getWidth()/2+8, 3);
			best1.addChild(best_data1);
			
			
			//第二个屌丝赛
			qianqiusai_btn = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_SAIZHI_BG);
			qianqiusai_btn.setActionListener(this);
			qianqiusai_btn.setPos(175, -25);
			qianqiusai_btn.setTouchRangeScale(0.82f);
			buttons.addButton(qianqiusai_btn);
			bg.addChild(qianqiusai_btn);
			
			jiantou2 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_JIANTOU);
			jiantou2.setActionListener(this);
			jiantou2.setPos(qianqiusai_btn.getWidth() + 175 - 32, qianqiusai_btn.getHeight() / 2 - 160 - 10 + 135);
			jiantou2.setCustomTouchRage(806, 226, 40, 110);
			buttons.addButton(jiantou2);
			bg.addChild(jiantou2);
			
			node2 = new XNode();
			node2.init();
		    node2.setPos(175, -25);
		    node2.setVisible(false);
		    bg.addChild(node2);
		    
		    gold_pic2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINPAI);
		    gold_pic2.setPos(27, 78);
		    gold_pic2.setScale(0.7f);
		    node2.addChild(gold_pic2);
		    
		    qianqiusai_goldnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    qianqiusai_goldnum_text.setAnchorPoint(0, 0.5f);
		    qianqiusai_goldnum_text.setScale(0.8f);
		    qianqiusai_goldnum_text.setPos(qianqiusai_goldnum_text.getWidth()/2+25, 0);
		    gold_pic2.addChild(qianqiusai_goldnum_text);

		    sil_pic2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_YINPAI);
		    sil_pic2.setPos(100, 78);
		    sil_pic2.setScale(0.7f);
		    node2.addChild(sil_pic2);
		    
		    qianqiusai_silnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    qianqiusai_silnum_text.setAnchorPoint(0, 0.5f);
		    qianqiusai_silnum_text.setScale(0.8f);
		    qianqiusai_silnum_text.setPos(qianqiusai_silnum_text.getWidth()/2+25, 0);
		    sil_pic2.addChild(qianqiusai_silnum_text);
		    
		    cop_pic2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_TONAPAI);
		    cop_pic2.setPos(174, 78);
		    cop_pic2.setScale(0.7f);
		    node2.addChild(cop_pic2);
		    
		    qianqiusai_copnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    qianqiusai_copnum_text.setAnchorPoint(0, 0.5f);
		    qianqiusai_copnum_text.setScale(0.8f);
		    qianqiusai_copnum_text.setPos(qianqiusai_copnum_text.getWidth()/2+25, 0);
		    cop_pic2.addChild(qianqiusai_copnum_text);
		    
		    juli_2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JULI);
		    juli_2.setPos(61, 103);
		    node2.addChild(juli_2);
		    
		    distance2 = new XLabelAtlas(48,ResDefine.SelectView.SUMMARY_TEXT,	"0123456", 12);
		    distance2.setPos(distance2.getWidth() / 2 + 28, 0);
		    distance2.setScale(0.8f);
		    juli_2.addChild(distance2);
		    
		    km2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_KM);
		    km2.setPos(distance2.getWidth() / 2+25, 0);
		    km2.setScale(1.1f);
		    distance2.addChild(km2);
		    
		    tili_bg2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_TILI_BG);
		    tili_bg2.setPos(qianqiusai_btn.getWidth() / 2, qianqiusai_btn.getHeight() / 2 + 5);
		    qianqiusai_btn.addChild(tili_bg2);
			
		    qianqiusai_xiaohao_data = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE,	"9",11);
		    qianqiusai_xiaohao_data.setPos(27, 0);
		    tili_bg2.addChild(qianqiusai_xiaohao_data);
			
			best2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_BEST);
			best2.setPos(65, 96);
			qianqiusai_btn.addChild(best2);
			
			best_data2 = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"456789",10);
			best_data2.setAnchorPoint(0, 0.5f);
			best_data2.setScale(0.8f);
			best_data2.setPos(best2.getWidth()/2+8, 3);
			best2.addChild(best_data2);
			
			
			//第三个屌丝赛
			wudisai_btn = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_SAIZHI_BG);
			wudisai_btn.setActionListener(this);
			wudisai_btn.setPos(175, 110);
			wudisai_btn.setTouchRangeScale(0.82f);
			buttons.addButton(wudisai_btn);
			bg.addChild(wudisai_btn);
			
			jiantou3 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_JIANTOU);
			jiantou3.setActionListener(this);
			jiantou3.setPos(wudisai_btn.getWidth() + 175 - 32, wudisai_btn.getHeight() / 2 - 160 - 10 + 270);
			jiantou3.setCustomTouchRage(806, 361, 40, 110);
			buttons.addButton(jiantou3);
			bg.addChild(jiantou3);
			
			node3 = new XNode();
			node3.init();
			node3.setPos(175, 110);
			node3.setVisible(false);
		    bg.addChild(node3);
		    
		    gold_pic3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINPAI);
		    gold_pic3.setPos(27, 78);
		    gold_pic3.setScale(0.7f);
		    node3.addChild(gold_pic3);
		    
		    wudisai_goldnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    wudisai_goldnum_text.setAnchorPoint(0, 0.5f);
		    wudisai_goldnum_text.setScale(0.8f);
		    wudisai_goldnum_text.setPos(wudisai_goldnum_text.getWidth()/2+25, 0);
		    gold_pic3.addChild(wudisai_goldnum_text);

		    sil_pic3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_YINPAI);
		    sil_pic3.setPos(100, 78);
		    sil_pic3.setScale(0.7f);
		    node3.addChild(sil_pic3);
		    
		    wudisai_silnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    wudisai_silnum_text.setAnchorPoint(0, 0.5f);
		    wudisai_silnum_text.setScale(0.8f);
		    wudisai_silnum_text.setPos(wudisai_silnum_text.getWidth()/2+25, 0);
		    sil_pic3.addChild(wudisai_silnum_text);
		    
		    cop_pic3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_TONAPAI);
		    cop_pic3.setPos(174, 78);
		    cop_pic3.setScale(0.7f);
		    node3.addChild(cop_pic3);
		    
		    wudisai_copnum_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
		    wudisai_copnum_text.setAnchorPoint(0, 0.5f);
		    wudisai_copnum_text.setScale(0.8f);
		    wudisai_copnum_text.setPos(wudisai_copnum_text.getWidth()/2+25, 0);
		    cop_pic3.addChild(wudisai_copnum_text);
		    
		    juli_3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_JULI);
		    juli_3.setPos(61, 103);
		    node3.addChild(juli_3);
		    
		    distance3 = new XLabelAtlas(48,ResDefine.SelectView.SUMMARY_TEXT,	"0123456", 12);
		    distance3.setPos(distance3.getWidth() / 2 + 28, 0);
		    distance3.setScale(0.8f);
		    juli_3.addChild(distance3);
		    
		    km3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_KM);
		    km3.setPos(distance3.getWidth() / 2+25, 0);
		    km3.setScale(1.1f);
		    distance3.addChild(km3);
		    
		    tili_bg3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_TILI_BG);
		    tili_bg3.setPos(wudisai_btn.getWidth() / 2, wudisai_btn.getHeight() / 2 + 5);
		    wudisai_btn.addChild(tili_bg3);
		    
			wudisai_xiaohao_data = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE,	"9",11);
			wudisai_xiaohao_data.setPos(27, 0);
			tili_bg3.addChild(wudisai_xiaohao_data);
			
			best3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_BEST);
			best3.setPos(65, 96);
			wudisai_btn.addChild(best3);
			
			best_data3 = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"456789",10);
			best_data3.setAnchorPoint(0, 0.5f);
			best_data3.setScale(0.8f);
			best_data3.setPos(best3.getWidth()/2+8, 3);
			best3.addChild(best_data3);
			
			
		    //第一个屌丝赛按钮
			XSprite jidi1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_SHEJI_BTN);
			jidi1.setPos(shejisai_btn.getWidth() / 2, 35);
			shejisai_btn.addChild(jidi1);
			//第二个屌丝赛按钮	
			XSprite jidi2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_QIANQIU_BTN);
			jidi2.setPos(qianqiusai_btn.getWidth() / 2, 35);
			qianqiusai_btn.addChild(jidi2);
			//第三个屌丝赛按钮	
			XSprite jidi3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_WUDI_BTN);
			jidi3.setPos(wudisai_btn.getWidth() / 2, 35);
			wudisai_btn.addChild(jidi3);
			
			
			daoju_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
			daoju_btn.setActionListener(this);
			daoju_btn.setScaleX(-1);
			daoju_btn.setPos(-410, 180);
			buttons.addButton(daoju_btn);
			bg.addChild(daoju_btn);	
			
			XSprite daoju_btn_text = new XSprite(ResDefine.COMBATVIEW.AOYUN_DAOJUGOUMAI);
			daoju_btn_text.setPos(90, 35);
			daoju_btn.addChild(daoju_btn_text);
			
			daojishi_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_DAOJISHI);
			daojishi_bg.setPos(315,-180);
			bg.addChild(daojishi_bg);
			
			XLabel countdown_title = new XLabel("闭幕倒计时",18,4);
			countdown_title.setPos(-90, 5);
			daojishi_bg.addChild(countdown_title);
			
			this.remain_num  = new XLabel("",18,4);
			remain_num.setPos(5, 5);
			daojishi_bg.addChild(remain_num);
			
			// drivers_list is filled here so the contribute boxes built later from server answers
			// can look roles up by index.
			for(int i = 0; i < RoleManager.instance().getRoleCount(); i++) {			//添加右边人物的选中状态
				Role role = RoleManager.instance().getRole(i);
				drivers_list.add(role);
			}
			
			XSprite paihangbangqu = new XSprite(ResDefine.COMBATVIEW.AOYUN_PK_BTN);
			paihangbangqu.setPos(0, -187);
			aoyun_bg.addChild(paihangbangqu);

			// Invisible 90 by 100 tap areas over the left and right star pictures; each loads that
			// star's contribute list.
			left_role_btn = XButton.createNoImgButton(0, 0, 90, 100);
			left_role_btn.setPos(-290, -230);
			left_role_btn.setActionListener(this);
			buttons.addButton(left_role_btn);
			aoyun_bg.addChild(left_role_btn);
			
			jiantou4 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_JIANTOU);
			jiantou4.setActionListener(this);
			// Arrow 4 is flipped with scale -1 while arrow 5 is not, and actionPerformed rotates
			// the two with opposite signs.
			jiantou4.setScale(-1);
			jiantou4.setPos(-180, -32);
			jiantou4.setCustomTouchRage(118, 74, 40, 110);
			buttons.addButton(jiantou4);
			paihangbangqu.addChild(jiantou4);
			
			right_role_btn = XButton.createNoImgButton(0, 0, 90, 100);
			right_role_btn.setPos(200, -230);
			right_role_btn.setActionListener(this);
			buttons.addButton(right_role_btn);
			aoyun_bg.addChild(right_role_btn);
			
			jiantou5 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_JIANTOU);
			jiantou5.setActionListener(this);	
			jiantou5.setPos(168, -32);
			jiantou5.setCustomTouchRage(460, 74, 40, 110);
			buttons.addButton(jiantou5);
			paihangbangqu.addChild(jiantou5);
			
			new_sign_leftstar_pic = new XSprite();
			new_sign_leftstar_pic.setScale(0.5f);
			new_sign_leftstar_pic.setPos(-225,5);
			paihangbangqu.addChild(new_sign_leftstar_pic);
			
			new_sign_rightstar_pic = new XSprite();
			new_sign_rightstar_pic.setScaleX(-0.5f);
			new_sign_rightstar_pic.setScaleY(0.5f);
			new_sign_rightstar_pic.setPos(225,5);
			paihangbangqu.addChild(new_sign_rightstar_pic);
			
			// The leader and my-star marks start hidden; fresh shows one side of each from the
			// gold rank.
			lingxian_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_LINGXIAN);
			lingxian_pic_left.setVisible(false);
			lingxian_pic_left.setPos(-250, -50);
			paihangbangqu.addChild(lingxian_pic_left);
			
			lingxian_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_LINGXIAN);
			lingxian_pic_right.setVisible(false);
			lingxian_pic_right.setPos(250, -50);
			paihangbangqu.addChild(lingxian_pic_right);
			
			baomingrenshu_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_FENSHU);
			baomingrenshu_pic_left.setPos(-150,-45);
			paihangbangqu.addChild(baomingrenshu_pic_left);
			
			baomingrenshu_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_FENSHU);
			baomingrenshu_pic_right.setPos(150,-45);
			paihangbangqu.addChild(baomingrenshu_pic_right);
			
			wodemingxing_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_WODE2);
			wodemingxing_pic_left.setVisible(false);
			wodemingxing_pic_left.setPos(-235, 62);
			paihangbangqu.addChild(wodemingxing_pic_left);
			
			wodemingxing_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_WODE3);
			wodemingxing_pic_right.setVisible(false);
			wodemingxing_pic_right.setPos(235, 62);
			paihangbangqu.addChild(wodemingxing_pic_right);
			
			// Score labels shown in the collapsed board; the arrows swap each one for that side's
			// medal counts and distance.
			fenshu_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"345678",10);
			fenshu_left.setPos(-100, 10);
			paihangbangqu.addChild(fenshu_left);
			
			fenshu_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"345678",10);
			fenshu_right.setPos(100, 10);
			paihangbangqu.addChild(fenshu_right);
			
			gold_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINPAI);
			gold_pic_left.setPos(-160, 0);
			gold_pic_left.setVisible(false);
			paihangbangqu.addChild(gold_pic_left);
			
			gold_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINPAI);
			gold_pic_right.setPos(40, 0);
			gold_pic_right.setVisible(false);
			paihangbangqu.addChild(gold_pic_right);
			
			jinpaishu_text_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			jinpaishu_text_left.setScale(0.5f);
			jinpaishu_text_left.setVisible(false);
			jinpaishu_text_left.setPos(-160, 0);
			paihangbangqu.addChild(jinpaishu_text_left);
			
			jinpaishu_text_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			jinpaishu_text_right.setScale(0.5f);
			jinpaishu_text_right.setVisible(false);
			jinpaishu_text_right.setPos(40, 0);
			paihangbangqu.addChild(jinpaishu_text_right);
			
			sil_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_YINPAI);
			sil_pic_left.setPos(-100, 0);
			sil_pic_left.setVisible(false);
			paihangbangqu.addChild(sil_pic_left);
			
			sil_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_YINPAI);
			sil_pic_right.setPos(100, 0);
			sil_pic_right.setVisible(false);
			paihangbangqu.addChild(sil_pic_right);
			
			yinpaishu_text_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			yinpaishu_text_left.setScale(0.5f);
			yinpaishu_text_left.setVisible(false);
			yinpaishu_text_left.setPos(-100, 0);
			paihangbangqu.addChild(yinpaishu_text_left);
			
			yinpaishu_text_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			yinpaishu_text_right.setScale(0.5f);
			yinpaishu_text_right.setVisible(false);
			yinpaishu_text_right.setPos(100, 0);
			paihangbangqu.addChild(yinpaishu_text_right);
			
			cop_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_TONAPAI);
			cop_pic_left.setPos(-40, 0);
			cop_pic_left.setVisible(false);
			paihangbangqu.addChild(cop_pic_left);
			
			cop_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_TONAPAI);
			cop_pic_right.setPos(160, 0);
			cop_pic_right.setVisible(false);
			paihangbangqu.addChild(cop_pic_right);
			
			tongpaishu_text_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			tongpaishu_text_left.setScale(0.5f);
			tongpaishu_text_left.setVisible(false);
			tongpaishu_text_left.setPos(-40, 0);
			paihangbangqu.addChild(tongpaishu_text_left);
			
			tongpaishu_text_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			tongpaishu_text_right.setScale(0.5f);
			tongpaishu_text_right.setVisible(false);
			tongpaishu_text_right.setPos(160, 0);
			paihangbangqu.addChild(tongpaishu_text_right);
			
			distance4 = new XLabelAtlas(48,ResDefine.SelectView.SUMMARY_TEXT,	"0123456", 12);
			distance4.setPos(-110, 45);
			distance4.setVisible(false);
		    distance4.setScale(0.9f);
		    paihangbangqu.addChild(distance4);

			km4 = new XSprite(ResDefine.COMBATVIEW.AOYUN_KM);
			km4.setPos(distance4.getWidth()/2 + 25 ,0);
			km4.setVisible(false);
			km4.setScale(1.1f);
			distance4.addChild(km4);
			
			distance5 = new XLabelAtlas(48,ResDefine.SelectView.SUMMARY_TEXT,	"0123456", 12);
			distance5.setPos(90, 45);
			distance5.setVisible(false);
		    distance5.setScale(0.9f);
		    paihangbangqu.addChild(distance5);

			km5 = new XSprite(ResDefine.COMBATVIEW.AOYUN_KM);
			km5.setPos(distance5.getWidth() / 2 + 25 ,0);
			km5.setVisible(false);
			km5.setScale(1.1f);
			distance5.addChild(km5);
			
			// Header above the contribute list; fresh and the two role buttons replace its text
			// with the chosen star's name.
			gongxianbang_text = new XLabel("大川玩家贡献榜",18,4);
			gongxianbang_text.setColor(0xffffffff);
			gongxianbang_text.setPos(-265, -95);
			aoyun_bg.addChild(gongxianbang_text);
			
			// Asks for the gold ranking now, in addition to the user-info request sent at the
			// start of init.
			LibTournament.getInstance().httpRequestOlympicStarGoldRank();

		} else if(combat_state == 3) {//最后一个赛事结果结束的排行榜
			
			// Results layout: two-star board with sign-up counts, the player's rank panel with
			// medal totals and reward picture, the claim button and the form button.
			aoyun_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_DANGQIAN_BG);
			aoyun_bg.setPos(-120, 65);
			bg.addChild(aoyun_bg);
			
			for(int i = 0; i < RoleManager.instance().getRoleCount(); i++) {			//添加右边人物的选中状态
				Role role = RoleManager.instance().getRole(i);
				drivers_list.add(role);
			}
			
			XSprite paihangbangqu_02 = new XSprite(ResDefine.COMBATVIEW.AOYUN_PK_BTN);
			paihangbangqu_02.setPos(0, -187);
			aoyun_bg.addChild(paihangbangqu_02);
			
			new_sign_leftstar_pic = new XSprite();
			new_sign_leftstar_pic.setScale(0.5f);
			new_sign_leftstar_pic.setPos(-225,5);
			paihangbangqu_02.addChild(new_sign_leftstar_pic);
			
			new_sign_rightstar_pic = new XSprite();
			new_sign_rightstar_pic.setScaleX(-0.5f);
			new_sign_rightstar_pic.setScaleY(0.5f);
			new_sign_rightstar_pic.setPos(225,5);
			paihangbangqu_02.addChild(new_sign_rightstar_pic);
			
			// Unlike state 1, both leader marks start visible here, and fresh hides one only when
			// the leader's id matches a stored star.
			lingxian_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_LINGXIAN);
			lingxian_pic_left.setPos(-250, -50);
			paihangbangqu_02.addChild(lingxian_pic_left);
			
			lingxian_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_LINGXIAN);
			lingxian_pic_right.setPos(250, -50);
			paihangbangqu_02.addChild(lingxian_pic_right);
			
			baomingrenshu_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_RENSHU_PIC);
			baomingrenshu_pic_left.setPos(-150,-45);
			paihangbangqu_02.addChild(baomingrenshu_pic_left);
			
			baomingrenshu_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_RENSHU_PIC);
			baomingrenshu_pic_right.setPos(150,-45);
			paihangbangqu_02.addChild(baomingrenshu_pic_right);
			
			wodemingxing_pic_left = new XSprite(ResDefine.COMBATVIEW.AOYUN_WODE2);
			wodemingxing_pic_left.setVisible(false);
			wodemingxing_pic_left.setPos(-235, 62);
			paihangbangqu_02.addChild(wodemingxing_pic_left);
			
			wodemingxing_pic_right = new XSprite(ResDefine.COMBATVIEW.AOYUN_WODE3);
			wodemingxing_pic_right.setVisible(false);
			wodemingxing_pic_right.setPos(235, 62);
			paihangbangqu_02.addChild(wodemingxing_pic_right);
			
			renshu_text_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			renshu_text_left.setPos(-100, -20);
			paihangbangqu_02.addChild(renshu_text_left);
			
			renshu_text_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			renshu_text_right.setPos(100, -20);
			paihangbangqu_02.addChild(renshu_text_right);
			
			jinpaishu_text_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			jinpaishu_text_left.setScale(0.5f);
			jinpaishu_text_left.setPos(-160, 35);
			paihangbangqu_02.addChild(jinpaishu_text_left);
			
			jinpaishu_text_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			jinpaishu_text_right.setScale(0.5f);
			jinpaishu_text_right.setPos(40, 35);
			paihangbangqu_02.addChild(jinpaishu_text_right);
			
			yinpaishu_text_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			yinpaishu_text_left.setScale(0.5f);
			yinpaishu_text_left.setPos(-100, 35);
			paihangbangqu_02.addChild(yinpaishu_text_left);
			
			yinpaishu_text_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			yinpaishu_text_right.setScale(0.5f);
			yinpaishu_text_right.setPos(100, 35);
			paihangbangqu_02.addChild(yinpaishu_text_right);
			
			tongpaishu_text_left = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			tongpaishu_text_left.setScale(0.5f);
			tongpaishu_text_left.setPos(-40, 35);
			paihangbangqu_02.addChild(tongpaishu_text_left);
			
			tongpaishu_text_right = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,	"45678",10);
			tongpaishu_text_right.setScale(0.5f);
			tongpaishu_text_right.setPos(160, 35);
			paihangbangqu_02.addChild(tongpaishu_text_right);
			
			gongxianbang_text = new XLabel("大川玩家贡献榜",18,4);
			gongxianbang_text.setColor(0xffffffff);
			gongxianbang_text.setPos(-265, -95);
			aoyun_bg.addChild(gongxianbang_text);
			
			
			XSprite baomingtiaojian_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_WODE_BG);
			baomingtiaojian_bg.setPos(300, 0);
			bg.addChild(baomingtiaojian_bg);
			
			XSprite daojishi_2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_DAOJISHI);
			daojishi_2.setPos(0, -180);
			baomingtiaojian_bg.addChild(daojishi_2);
			
			XLabel countdown_title_2 = new XLabel("下届比赛倒计时",14,4);
			countdown_title_2.setColor(0xffffffff);
			countdown_title_2.setPos(-90, 5);
			daojishi_2.addChild(countdown_title_2);
			
			// Countdown label; fresh fills it from the required limitTime.
			this.remain_num  = new XLabel("",16,4);
			remain_num.setPos(20, 5);
			daojishi_2.addChild(remain_num);
			
			XSprite reward_karuzi = new XSprite(ResDefine.COMBATVIEW.AOYUN_WODEMINGCI_TEXT);
			reward_karuzi.setPos(0, -145);
			baomingtiaojian_bg.addChild(reward_karuzi);
			
			// fresh_reward_layer sets this to the player's star picture, shown at 70 % scale.
			reward_player_rolepic = new XSprite();
			reward_player_rolepic.setScale(0.7f);
			reward_player_rolepic.setPos(-80, -100);
			baomingtiaojian_bg.addChild(reward_player_rolepic);
			
			reward_nickname = new XLabel("",20);
			reward_nickname.setColor(0xff000000);
			reward_nickname.setPos(-30, -120);
			baomingtiaojian_bg.addChild(reward_nickname);
			
			reward_rank_text = new XLabelAtlas(48,ResDefine.COMBATVIEW.COMM_AOYUN_MINGCI,"0",10);
			reward_rank_text.setPos(10, -68);
			baomingtiaojian_bg.addChild(reward_rank_text);
			
			XSprite ciweitihao = new XSprite(ResDefine.COMBATVIEW.COMM_AOYUN_MINGCITH);
			ciweitihao.setPos(95, -65);
			baomingtiaojian_bg.addChild(ciweitihao);
			
			reward_score_text = new XLabelAtlas(48,ResDefine.MoneyBuyView.SHUZI,	"0", 12);
			reward_score_text.setPos(0, -35);
			baomingtiaojian_bg.addChild(reward_score_text);
			
			XLabel fen_text = new XLabel("分",22);
			fen_text.setColor(0xff000000);
			fen_text.setPos(55, -47);
			baomingtiaojian_bg.addChild(fen_text);
			
			XSprite reward_goldpic = new XSprite(ResDefine.COMBATVIEW.AOYUN_JINPAI);
			reward_goldpic.setPos(-55, 0);
			baomingtiaojian_bg.addChild(reward_goldpic);
			
			reward_gold_num_text = new XLabelAtlas(48,ResDefine.MoneyBuyView.SHUZI,	"0", 12);
			reward_gold_num_text.setPos(0, 0);
			reward_goldpic.addChild(reward_gold_num_text);
			
			XSprite reward_yinpaishu = new XSprite(ResDefine.COMBATVIEW.AOYUN_YINPAI);
			reward_yinpaishu.setPos(0, 0);
			baomingtiaojian_bg.addChild(reward_yinpaishu);
			
			reward_sil_num_text = new XLabelAtlas(48,ResDefine.MoneyBuyView.SHUZI,	"0", 12);
			reward_sil_num_text.setPos(0, 0);
			reward_yinpaishu.addChild(reward_sil_num_text);
			
			XSprite reward_tongpai = new XSprite(ResDefine.COMBATVIEW.AOYUN_TONAPAI);
			reward_tongpai.setPos(55, 0);
			baomingtiaojian_bg.addChild(reward_tongpai);
			
			reward_cop_num_text = new XLabelAtlas(48,ResDefine.MoneyBuyView.SHUZI,	"0", 12);
			reward_cop_num_text.setPos(0, 0);
			reward_tongpai.addChild(reward_cop_num_text);
			
			XSprite jiangli_text = new XSprite(ResDefine.COMBATVIEW.AOYUN_JIANGLI_TEXT);
			jiangli_text.setPos(0, 45);
			baomingtiaojian_bg.addChild(jiangli_text);

			
			reward_jiangli_pic_1 = new XSprite();
			reward_jiangli_pic_1.setPos(-90, 100);
			
			reward_jiangli1_num_text = new XLabelAtlas(48,ResDefine.HOMEVIEW.COMM_SHANGCHENG,	"0",11);
			reward_jiangli1_num_text.setScale(0.7f);
			reward_jiangli1_num_text.setPos(-90, 133);
			
			reward_jiangli_pic_2 = new XSprite();
			reward_jiangli_pic_2.setPos(-30, 100);
			
			reward_jiangli2_num_text = new XLabelAtlas(48,ResDefine.HOMEVIEW.COMM_SHANGCHENG,	"0",11);
			reward_jiangli2_num_text.setScale(0.7f);
			reward_jiangli2_num_text.setPos(-30, 133);
			
			reward_jiangli_pic_3 = new XSprite();
			reward_jiangli_pic_3.setPos(30, 100);
			
			reward_jiangli3_num_text = new XLabelAtlas(48,ResDefine.HOMEVIEW.COMM_SHANGCHENG,	"0",11);
			reward_jiangli3_num_text.setScale(0.7f);
			reward_jiangli3_num_text.setPos(30, 133);
			
			reward_jiangli_pic_4 = new XSprite();
			reward_jiangli_pic_4.setPos(90, 100);
			
			reward_jiangli4_num_text = new XLabelAtlas(48,ResDefine.HOMEVIEW.COMM_SHANGCHENG,	"0",11);
			reward_jiangli4_num_text.setScale(0.7f);
			reward_jiangli4_num_text.setPos(90, 133);
			
			// Target of setPic type 3, which replaces this texture with the downloaded picture
			// stretched to 252 by 83.
			reward_download_jiangli_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_MEIJIANG_TEXT);
			reward_download_jiangli_pic.setPos(0, 120);
			baomingtiaojian_bg.addChild(reward_download_jiangli_pic);
			
			
			// The claim background and button start hidden; fresh_reward_layer shows both only
			// while the gained flag is 0.
			aoyun_lingqu_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_LINGQU_BG);
			aoyun_lingqu_bg.setPos(0, 180);
			aoyun_lingqu_bg.setVisible(false);
			baomingtiaojian_bg.addChild(aoyun_lingqu_bg);
			
			
			reward_gain_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			reward_gain_btn.setActionListener(this);
			// Offset by half the button's size so it centers on the background's x and sits 30
			// below y 180.
			reward_gain_btn.setPos(0 - reward_gain_btn.getWidth() / 2, 180 - reward_gain_btn.getHeight() / 2 + 30);
			reward_gain_btn.setStatus((byte) 3);
			reward_gain_btn.setVisible(false);
			buttons.addButton(reward_gain_btn);
			baomingtiaojian_bg.addChild(reward_gain_btn);

			XSprite lingqu_text = new XSprite(ResDefine.DailyLanding.TEXT);
			lingqu_text.setPos(reward_gain_btn.getWidth() / 2, reward_gain_btn.getHeight() / 2);
			reward_gain_btn.addChild(lingqu_text);
			
			// Opens the form overlay, which actionPerformed builds on the first tap.
			tianxiexinxi_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			tianxiexinxi_btn.setActionListener(this);
			tianxiexinxi_btn.setPos(110, 115);
			buttons.addButton(tianxiexinxi_btn);
			aoyun_bg.addChild(tianxiexinxi_btn);
			
			// drivers_list is cleared and refilled here, so after the fill above it still holds
			// each role once.
			drivers_list.clear();
			for(int i = 0; i < RoleManager.instance().getRoleCount(); i++) {			//添加右边人物的选中状态
				Role role = RoleManager.instance().getRole(i);
				drivers_list.add(role);
			}
			LibTournament.getInstance().httpRequestOlympicStarGoldRank();
			
		}
		
		// The back button's drop-in starts now; top_delay then waits 0.1 s on btn_close before
		// sliding the top bar in.
		this.open();
		XDelayTime top_delay = new XDelayTime(0.1f);
		top_delay.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				node_top_btn.runMotion(top_bg_in);
			}
		});
		btn_close.runMotion(top_delay);
		// fresh writes into the widgets built above, so it must run last, using the data
		// LibTournament already holds in lib_userInfo until the answer asked for above arrives.
		fresh(LibTournament.getInstance().lib_userInfo);
	}

	@Override
	public void onAnimationFinish(XAnimationSprite animation) {
		
	}

	/**
	 * Delegate for each slide started by the move helpers; lowers the running-motion count.
	 */
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		i_motion--;
	}

	/**
	 * Replaces the contribute list: the current box is detached and dropped, then a mode-2 box
	 * built from contributeRankDoList goes at (-240, 40) inside aoyun_bg. Without that key the
	 * screen is left with no box, so handleEvent skips it.
	 */
	public void refresh_ContributeBox(JSONObject rsp) {
		if (star_rank_box!=null) {//先清空
			star_rank_box.removeFromParent();
			star_rank_box = null;
		}
		if (rsp.has("contributeRankDoList")) {
			try {
				JSONArray contributeRankDoList = rsp.getJSONArray("contributeRankDoList");
				star_rank_box = new StarRankBox(this,drivers_list,2,contributeRankDoList);
				star_rank_box.olympic_state = combat_state;
				star_rank_box.setPos(-240, 40);
				aoyun_bg.addChild(star_rank_box);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Draws a downloaded picture: type 1 goes into the intro's yidengjiang_pic at 221 by 688, only
	 * in state 0, and type 3 into the results' reward picture at 252 by 83, only in state 3. The
	 * types match the second argument fresh and fresh_reward_layer pass to DownLoadPic; any other
	 * type or state changes nothing.
	 */
	public void setPic(String path, int type) {
		if(type == 1) {
			if(combat_state == 0) {
				yidengjiang_pic.setTexture(drawableToBitmap(Drawable.createFromPath(path),  221, 688));
			}
		}
		else if(type == 3) {
			if(combat_state == 3) {
				reward_download_jiangli_pic.setTexture(drawableToBitmap(Drawable.createFromPath(path),  252, 83));
			}
		}
	}

	
	/**
	 * Sends a sign-up for the zero-based star_id, adding one for the server, with the account's
	 * user name or, when that is null or empty, a random name from NameConfig.
	 */
	public void sign_up(int star_id) {//报名
		String nickName = "";
		if (UserData.instance().getUserInfo().getUserName() != null && !"".equals(UserData.instance().getUserInfo().getUserName()))
			nickName = UserData.instance().getUserInfo().getUserName();
		else {
			nickName = NameConfig.instance().getRandomName();
		}
		LibTournament.getInstance().httpRequestOlympicSignUp(star_id + 1, nickName);
	}
	
	/**
	 * Redraws after a sign-up: the chosen star picture when signed up, the label texture and price
	 * for the current sign-up state, then the counters through numUpdate.
	 */
	public void sign_up_fresh() {
		if(UserData.instance().getIsSignedUp() == 1) {//选中报名的人物后  进行显示图片
				ren.setTexture("img/first_driver/" + "seleect_ren" + UserData.instance().getSignedStarId() + ".png");
		}
		if(UserData.instance().getIsSignedUp()==0){
			sign_pic.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_BAOMING2));
		}else{
			sign_pic.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_CHONGXIN));
		}
		
		
		if(UserData.instance().getIsSignedUp() == 0) {
			sign_pirce_num.setString("100");
		}else {
			sign_pirce_num.setString("200");
		}
		numUpdate();
	}
	
	public void numUpdate(){
		// Redraws the gold, diamond and power counters from UserData. With power -1 the
		// COMM_WUQIONGDA sprite is added once, while the number still shows, and the number hidden.
		gold_num.setString(""+UserData.instance().getGold());
		diam_num.setString(""+UserData.instance().getDiam());	
		if(UserData.instance().getPower() == -1 && power_num.getVisible()){
			XSprite power_text = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			power_text.setPos(power_icon.getPosX()+power_icon.getWidth()+7, power_icon.getPosY()+2);
			power_frame.addChild(power_text);
			power_num.setVisible(false);
		}
		else if(UserData.instance().getPower() != -1){
			power_num.setString(""+UserData.instance().getPower());
		}
	}
	
	/**
	 * Back acts as the close button only when no component layer is open; otherwise this method
	 * does nothing.
	 */
	@Override
	public void onBackPressed() {
		if(components.isEmpty()){
	    	this.actionPerformed(new XActionEvent(this.btn_close));
		}
	}
}
