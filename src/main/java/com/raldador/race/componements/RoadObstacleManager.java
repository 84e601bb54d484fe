/*
 * Places obstacles along the road from the level's data file and checks them against every car
 * each frame. All obstacles are clones of one model that is loaded once per map. When a car
 * overlaps an obstacle, the car's speed is set to 0 unless it has a shield, setBoom is called, and
 * the obstacle is hidden. A hidden obstacle counts down 15 time units and then reappears. update()
 * must be called every frame so that both the collisions and the countdowns advance.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.race.data.UserData;
import com.raldador.tools.Debug;
import com.raldador.tools.TextureCache3D;
import com.raldador.tools.XDReader;
import com.threed.jpct.Object3D;

import java.util.ArrayList;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * 障碍物
 */
public class RoadObstacleManager {

    private JPCTGameView3D game;

    private Object3D obstacle_obj;
    private ArrayList<Obstacle> obstacle_list = new ArrayList<Obstacle>();


    /**
     * Remains false when the data file is missing, in which case update skips every obstacle.
     */
    private boolean active = false;

    public RoadObstacleManager(JPCTGameView3D game) {
        this.game = game;
        // Loads the shared model before any obstacle clones it.
        getObj();

        //读取路上障碍物的位置
        String path = "data/road_obstacle_" + UserData.instance().getCurrentLevel() + "_data.xd";
        XDReader xd = XDReader.create(path);
        if (xd != null) {

            int kind, num;
            float distance, offset, space;

            int count = xd.getRecordCount();
            for (int i = 0; i < count; i++) {
                // Each record holds kind, num, distance, offset and space. It produces num
                // obstacles at the same distance, with offsets offset + j*space; for example, num
                // 3, offset -2 and space 2 give offsets -2, 0 and 2.
                kind = xd.readInt();

                num = xd.readInt();
                distance = xd.readFloat();
                offset = xd.readFloat();
                space = xd.readFloat();
                for (int j = 0; j < num; j++) {
                    obstacle_list.add(new Obstacle(this, game, distance, offset + j * space));
                }
            }
            xd.close();
            active = true;
        } else {
            Debug.loge("没有找到数据表", path);
        }
    }


    /**
     * 获取障碍物模型，只加载一次，之后cloneObject即可
     *
     * @return
     */
    public Object3D getObj() {
        if (obstacle_obj == null) {
            Object3D[] objs = XTool.LoadObjs("img/3d/effect/obstacle_" + game.level.map_id + ".ser");
            TextureCache3D.addTexture("img/3d/effect/obstacle_" + game.level.map_id + ".jpg");

            for (Object3D object3D : objs) {
                object3D.setTexture("img/3d/effect/obstacle_" + game.level.map_id + ".jpg");
                obstacle_obj = object3D;
            }

        }

        return obstacle_obj.cloneObject();
    }


    public void update(float t) {
        if (active) {
            for (Obstacle o : obstacle_list) {
                o.update(t);
            }
        }
    }


    public class Obstacle {

        /**
         * When true, the obstacle is visible and can be hit; when false, it is hidden and counting
         * down.
         */
        private boolean active = false;
        private Object3D obstacle;
        private float distance, offset;//距离，位置

        private JPCTGameView3D game;

        /**
         * The countdown before reappearing, in the same unit as update's t; it is reset to 15 on
         * each hit.
         */
        private float time = 15;

        public Obstacle(RoadObstacleManager parent, JPCTGameView3D game, float distance, float offset) {
            this.game = game;
            this.distance = distance;
            this.offset = offset;
            obstacle = parent.getObj();
            obstacle.setTexture("img/3d/effect/obstacle_" + game.level.map_id + ".jpg");
            obstacle.setCulling(false);
            obstacle.build();
            game.getWorld().addObject(obstacle);

            RoadInfo ri = game.getRoadInfo();
            float forward = ri.getForward(distance);
            WayPoint wp = ri.getLastWayPoint(distance);
            obstacle.clearTranslation();
            obstacle.clearRotation();
            // Turns the model by the waypoint's heading plus a quarter turn (pi/2), so it lies
            // across the road.
            obstacle.rotateY(-wp.angleH - 1.5707964F);
            // The offset is negated when it is passed to posAside.
            obstacle.translate(wp.posAside(forward, -offset));
            show(true);
        }

        public void show(boolean visible) {
            obstacle.setVisibility(visible);
            active = visible;
        }

        /**
         * A hit needs both |distance - distanceAbs| <= 2 + carLength/2 and |offset - car.offset|
         * <= 1 + carWidth/2; for example, a car of length 4 and width 2 hits within 4 units along
         * the road and 2 units across it. The return stops the loop, so at most one car is
         * affected per hit.
         */
        public void update(float t) {
            if (active) {
                //碰撞车
                for (CarModelGame car : game.getCarList()) {
                    if (Math.abs(distance - car.distanceAbs) <= (2 + car.getCarLength() / 2)) {
                        if (Math.abs(offset - car.offset) <= (1 + car.info.carWidth / 2)) {
                            //不在护盾中 速度置0
                            if (!car.hasShield()) {
                                car.setSpeed(0);
                            }
                            car.setBoom();
                            show(false);
                            time = 15;
                            return;
                        }
                    }
                }
            } else {
                // Once time has reached zero, it is not decremented further until the next hit
                // resets it.
                if (time > 0) {
                    time -= t;
                    if (time <= 0) {
                        show(true);
                    }
                }
            }
        }

    }

}
