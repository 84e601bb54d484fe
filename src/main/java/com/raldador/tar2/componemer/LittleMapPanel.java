/*
 * Draws a race-progress strip: a map background and finish sprite as children, then on every draw
 * one marker per car blitted straight to the frame buffer. A marker's x is the car's distance as a
 * share of the level's distance_limit, spread over the map width less 10, plus a per-map start
 * offset and the panel's x. The player uses the point1 region and every other car the point
 * region, both cut from one texture. Positions and sizes are scaled by the ratio of original to
 * current screen size.
 */
package com.raldador.tar2.componemer;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimPanel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.CarType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class LittleMapPanel extends SAnimPanel {
	/**
	 * Indexed by the level's map_id, so map_id must be 0 to 5.
	 */
	float[] startPosX = { 0, 0, 0, 0, 0, 0 };
	float[] startPosZ = { 0, 0, 0, 0, 0, 0 };
	float[] mapData = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };

	SAnimPanel panel = null;
	SAnimSprite playerP = null; // 玩家所在位置
	SAnimSprite mapBg = null; // 地图底图;

	BlitData point = null; // 竞争者标记
	BlitData point1 = null; // 玩家 标记

	Texture point_tex = null; // 标志的纹理

	JPCTGameView3D game = null;

	float radio_w = 1.0f;
	float radio_h = 1.0f;
	float radio_w1 = 1.0f;
	float radio_h1 = 1.0f;

	private int mapID = 0;

	public LittleMapPanel(JPCTGameView3D game) {
		super(0, 0);

		point_tex = TextureManager.getInstance().getTexture(
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);

		this.game = game;
		init();

	}

	@Override
	public void draw(FrameBuffer fbf) {
		super.draw(fbf);

		for (CarModelGame car : game.getCarList()) {
			if (car.type != CarType.Player) {
				int srcX = point.srcX;
				int srcY = point.srcY;
				int x = (int) (car.distance / game.level.distance_limit * (mapBg
						.getSrcWidth() - 10) + startPosX[mapID]);
				x += this.x;

				int y = 0;
				int srcWidth = point.sourceWidth;

				int srcHeight = point.sourceHeight;

				// y is fixed at 0, so every marker sits on one line; only x tracks progress.
				int dstX = (int) (x * radio_w);
				int dstY = (int) (y * radio_h);
				int dstWidth = (int) (srcWidth * radio_w);
				int dstHeight = (int) (srcHeight * radio_h);

				fbf.blit(point_tex, srcX, srcY, dstX, dstY, srcWidth,
						srcHeight, dstWidth, dstHeight, 0xff, transparency_add_mode);
			} else {
				int srcX = point1.srcX;
				int srcY = point1.srcY;
				int x = (int) (car.distance / game.level.distance_limit * (mapBg
						.getSrcWidth() - 10) + startPosX[mapID]);
				x += this.x;
				int y = 0;
				int srcWidth = point1.sourceWidth;
				int srcHeight = point1.sourceHeight;

				int dstX = (int) (x * radio_w);
				int dstY = (int) (y * radio_h);
				int dstWidth = (int) (srcWidth * radio_w);
				int dstHeight = (int) (srcHeight * radio_h);

				fbf.blit(point_tex, srcX, srcY, dstX, dstY, srcWidth,
						srcHeight, dstWidth, dstHeight, 0xff, transparency_add_mode);
			}

		}
	}

	public void init() {

		mapID = game.level.map_id;

		// 初始化地图底图
		mapBg = new SAnimSprite("game_ditu00.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		mapBg.setPos(0, 0);
		addChild(mapBg);

		// 初始化结束线
		SAnimSprite endLine = new SAnimSprite("game_ditu00.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		endLine.setPos(370, -10);
		addChild(endLine);

		// 初始化竞争者箭头位置
		point = BlitDataCache
				.get("game_ditu03.png");
		ScreenManager manager = ScreenManager.sharedScreenManager();
		// Blits work in frame-buffer pixels, so layout coordinates are multiplied by these ratios
		// to match the original screen size.
		radio_w = (float) manager.getOrgWidth() / manager.getWidth();
		radio_h = (float) manager.getOrgHeight() / manager.getHeight();

		// 初始化玩家箭头位置
		point1 = BlitDataCache.get("game_ditu01.png");
	}

	public void refreshPoint(CarModelGame car) {
	}

}
