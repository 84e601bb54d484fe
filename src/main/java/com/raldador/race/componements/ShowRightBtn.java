/*
 * Shows a roulette of item icons, then the item that was won, in a fixed box on the game UI.
 * play() arms the component with an item id and the UI and view it reports to. Each update() call
 * then advances a frame counter. For 20 frames the icon cycles through the item images, and on
 * frame 20 it shows the won item's image, enables spBtn01, and may send a message to the parent
 * view. A negative id keeps the icon hidden and idle.
 */
package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;

/**
 * 显示获得的道具信息
 */
public class ShowRightBtn extends SAnimComponent {

    SAnimSprite item_icon = null;
    private GameStateView parent = null;

    /**
     * Index i is the image for item id i; indexes 15 to 18 all load the same image.
     */
    BlitData[] item_texs = null;//道具各种状态的纹理数组
    /**
     * Counts update calls since play: 0 to 19 are the roulette, 20 is the result, and above 20
     * nothing changes.
     */
    int time = 0;
    int num = 0;
    int itemid = -1;
    boolean end = false;
    GameViewUI ui = null;
    protected ShowRightBtn() {
        super(0, 0);

        item_texs = new BlitData[]{
                BlitDataCache.get("comm_daoju0.png"),
                BlitDataCache.get("comm_daoju1.png"),
                BlitDataCache.get("comm_daoju2.png"),
                BlitDataCache.get("comm_daoju3.png"),
                BlitDataCache.get("comm_daoju4.png"),
                BlitDataCache.get("comm_daoju5.png"),
                BlitDataCache.get("comm_daoju6.png"),
                BlitDataCache.get("comm_daoju7.png"),
                BlitDataCache.get("comm_daoju8.png"),
                BlitDataCache.get("comm_daoju9.png"),
                BlitDataCache.get("comm_daoju10.png"),
                BlitDataCache.get("comm_daoju11.png"),
                BlitDataCache.get("comm_daoju12.png"),
                BlitDataCache.get("comm_daoju13.png"),
                BlitDataCache.get("comm_daoju14.png"),
                BlitDataCache.get("comm_daoju15.png"),
                BlitDataCache.get("comm_daoju15.png"),
                BlitDataCache.get("comm_daoju15.png"),
                BlitDataCache.get("comm_daoju15.png")
        };

        item_icon = new SAnimSprite(item_texs[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG));
        ScreenManager.sharedScreenManager();
        // A scale of -1 mirrors the icon horizontally. The position centers it in a 150x142 box
        // whose corner is at (602,288).
        item_icon.setScaleX(-1.0f);
        item_icon.setPos((150 - item_icon.getSrcWidth()) / 2 + 602, (142 - item_icon.getSrcHeight()) / 2 + 288);
        item_icon.setVisible(false);
    }

    @Override
    public void draw(FrameBuffer fb) {
        if (item_icon != null)
            item_icon.draw(fb);

    }


    /**
     * 播放
     */
    public void play(int itemId, GameViewUI ui, GameStateView parent) {
        time = 0;
        num = 0;
        itemid = itemId;
        this.parent = parent;
        this.ui = ui;
        if (itemid < 0) {
            item_icon.setVisible(false);
        }
    }

    @Override
    public boolean update(float t) {
        if (time < 20 && itemid >= 0) {

            item_icon.setVisible(true);
            // num is time % 32, and num/2 picks the image, so each image stays for two frames;
            // because time stays below 20 here, the modulo never wraps and only images 0 to 9 are
            // shown (time 19 gives image 9).
            num = (time++ % (34 - 2));
            item_icon.setBlitData(item_texs[num / 2]);
            // The icon is re-centered every frame because the images can differ in size.
            item_icon.setPos((150 - item_icon.getSrcWidth()) / 2 + 602, (142 - item_icon.getSrcHeight()) / 2 + 288);

        } else if (itemid >= 0 && time == 20) {
            // Moving past 20 makes this branch run only once per play.
            time++;

            // The item id indexes item_texs directly, so it must be between 0 and 18.
            item_icon.setBlitData(item_texs[itemid]);
            item_icon.setPos((150 - item_icon.getSrcWidth()) / 2 + 602, (142 - item_icon.getSrcHeight()) / 2 + 288);
            ui.spBtn01.setTouchEnable(true);
            //发送获取道具消息
            if (!UserData.instance().isGameTeach(22))
                parent.sendMessage(10, 22, itemid, null);
        }
        return super.update(t);
    }

}
