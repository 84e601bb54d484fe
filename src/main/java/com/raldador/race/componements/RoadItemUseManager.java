/*
 * Plays scripted item attacks for the current level: each record read from the level's data file
 * names a trip distance, a road position and an item, and once the given car has travelled that
 * far the item is launched from that road position. The constructor loads the records and adds a
 * helper car (CarUseItem) to the world to serve as the launch origin. update() checks every
 * pending record against the racing car. For each record that has been reached, it copies the
 * car's speed into the helper car, moves the helper car to the record's position, and hands the
 * item to useItem, which starts it through the matching dynamic manager. A record is removed once
 * it fires, so it fires only once. The manager stays inactive when the file is missing or when
 * UserData's come-from flag equals 1.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.race.data.UserData;
import com.raldador.race.item.ItemManager;
import com.raldador.tar2.data.ItemType;
import com.raldador.tools.XDReader;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

public class RoadItemUseManager {

    /**
     * Set to true only after the records are read and the helper car is in the world; while it is
     * false, update does nothing.
     */
    public boolean active = false;

    private JPCTGameView3D game;

    private CarUseItem car = null;

    /**
     * Records that have not fired yet; update shrinks this list as records trigger.
     */
    private ArrayList<UseItemData> data_list = new ArrayList<UseItemData>();

    public RoadItemUseManager(JPCTGameView3D game) {
        XDReader xd = XDReader.create("data/road_useitem_" + UserData.instance().getCurrentLevel() + "_data.xd");

        // When the file exists but the flag is 1, the reader is still closed, game stays null and
        // active stays false.
        if (xd != null && UserData.instance().getComeFromFlag() != 1) {
            int count = xd.getRecordCount();
            for (int i = 0; i < count; i++) {
                data_list.add(new UseItemData(xd));
            }
            xd.close();
            car = new CarUseItem();
            game.getWorld().addObject(car);
            active = true;
            this.game = game;
        } else {
            if (xd != null) {
                xd.close();
            }
            return;
        }
    }


    /**
     * Several records can fire in the same frame if the car has passed all of their trigger
     * distances.
     */
    public void update(float t, CarModelGame car) {
        if (active && car != null && data_list.size() > 0) {
            for (int j = 0; j < data_list.size(); j++) {
                UseItemData item = data_list.get(j);
                //记录小车行进位置
                if (car.distance >= item.car_pos) {
                    // The helper car takes the racing car's current speed and target speed before
                    // the item starts from it.
                    this.car.setSpeed(car.speed);
                    this.car.setTargetSpeed(car.targetSpeed);
                    this.car.setPos(item.use_pos, game);

                    useItem(item.itemID, item.level);
                    data_list.remove(j);
                    // After the removal the next record slides into index j, so j is stepped back;
                    // for example, with [A,B], A fires at j=0, B moves to index 0, and j goes to
                    // -1 and then back to 0, so B is not skipped.
                    j--;
                }

            }
        }
    }

    /**
     * Dispatches on the item id, always using the helper car as the source; ids that are not
     * listed do nothing. Thunder also passes the helper car's distance, and the javelin receives
     * the stone data looked up by level instead of the level itself.
     */
    private void useItem(int itemid, int level) {
        switch (itemid) {
            case ItemType.ITEM_MISSILE:
                game.dynaObjManager.startMissile(car, level);
                break;
            case ItemType.ITEM_BANANA:
                game.dynaBananaManager.startBanana(car, level);
                break;
            case ItemType.ITEM_MUSHROOM:
                game.dynaMushroomManager.startMushroom(car, level);
                break;
            case ItemType.ITEM_WHEELS:
                game.dynaWheelsManager.startWheels(car, level);
                break;
            case ItemType.ITEM_BARRAGE:
                game.dynaBarrageManager.startBarrage(car, level);
                break;
            case ItemType.ITEM_VERTIGO:
                game.dynaVertigoManager.startVertigo(car, level);
                break;
            case ItemType.ITEM_SPRING:
                game.dynaSpringManager.startSpring(car, level);
                break;
            case ItemType.ITEM_TUNDER:
                game.dynaLightningManager.startLightning(car.distance, car, level);
                break;
            case ItemType.ITEM_JAVELIN:
                game.dynaJavelinManager.startJavelin(car, ItemManager.instance().getStoneData(level));
                break;
            case ItemType.ITEM_TORNADO:
                game.dynaTornadoManager.startLjf(car, level);
                break;
            default:
                break;
        }
    }


    /**
     * Field order in each record: an int, a car-position range string, a use-position range
     * string, the item id, then the level.
     */
    public class UseItemData {
        public int itemID;
        public int level;//道具等级
        public float car_pos;
        public float use_pos;
        public UseItemData(XDReader xd) {
            // This int is read only to advance the reader past it.
            xd.readInt();
            float[] car_pos_rang = XTool.StringToFloats(xd.readString());
            // The string is parsed into floats, and the first two numbers are passed to
            // XTool.getNextFloat to produce the trigger distance.
            this.car_pos = XTool.getNextFloat(car_pos_rang[0], car_pos_rang[1]);
            float[] use_pos_rang = XTool.StringToFloats(xd.readString());
            this.use_pos = XTool.getNextFloat(use_pos_rang[0], use_pos_rang[1]);
            this.itemID = xd.readInt();
            this.level = xd.readInt();
        }
    }


    public class CarUseItem extends CarModelGame {
        private static final long serialVersionUID = 1L;

        /**
         * This vector is reused for the reverse translation, then replaced by the vector that
         * posAside returns.
         */
        SimpleVector sv = new SimpleVector();

        @Override
        public SimpleVector getTransformedCenter() {
            // The center is the plain translation.
            return getTranslation();
        }


        /**
         * Sets both distance and distanceAbs to use_pos, then undoes the current translation by
         * translating by its negation, clears it, and translates to the waypoint point at that
         * distance with zero side offset.
         */
        public void setPos(float use_pos, JPCTGameView3D game) {
            this.distance = use_pos;
            distanceAbs = this.distance;
            RoadInfo road = game.getRoadInfo();
            float forward = road.getForward(distance);
            WayPoint wp = road.getLastWayPoint(distance);
            getTranslation(sv);
            sv.scalarMul(-1);
            translate(sv);
            clearTranslation();
            sv = wp.posAside(forward, 0);
            translate(sv);
        }


        @Override
        public void setSpeed(float speed) {
            this.speed = speed;
        }
        public void setTargetSpeed(float targetSpeed) {
            this.targetSpeed = targetSpeed;
        }
    }
}
