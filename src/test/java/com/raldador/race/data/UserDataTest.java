/*
 * Exercises UserData's saved player state on Robolectric: spending gold, diamonds and power, power
 * regrowth over time, persistence in the user_data shared preferences, level stars, daily
 * counters, car upgrades and awards. Each test starts from a UserData rebuilt by clearing the
 * UserData and RoleData singletons through reflection. Because of this, a restart reads back
 * whatever was saved or written straight into preferences earlier in the same test.
 */
package com.raldador.race.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a5game.common.XTool;
import android.app.Activity;

import com.raldador.race.type.AchiType;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {
    /**
     * Replaced by restart() whenever a test needs its state read back from storage.
     */
    private UserData u;

    @Before
    public void setUp() throws Exception {
        XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // restart follows setActivity, because the preferences it reads back are reached through
        // XTool's activity.
        u = restart();
    }

    /** Drops the singletons, as a new process would, and reads the saved state again. */
    private static UserData restart() throws Exception {
        // Both classes hold their singleton in a static field named instance; nulling it makes the
        // next instance() call build a new object.
        for (Class<?> c : new Class<?>[] { UserData.class, RoleData.class }) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        return UserData.instance();
    }

    @Test
    public void spendsBeyondMeansAreRefusedAndWithinMeansTaken() {
        int gold = u.getGold(), diam = u.getDiam(), power = u.getPower();
        // Asking for one more than is held is refused and leaves all three amounts unchanged;
        // spending exactly all gold, or diamonds down to 1, is accepted.
        assertFalse(u.addGold(-gold - 1));
        assertFalse(u.addDiam(-diam - 1));
        assertFalse(u.addPower(-power - 1));
        assertEquals(gold, u.getGold());
        assertEquals(diam, u.getDiam());
        assertEquals(power, u.getPower());
        assertTrue(u.addGold(-gold));
        assertTrue(u.addDiam(1 - diam));
        assertTrue(u.addPower(-2));
        assertEquals(0, u.getGold());
        assertEquals(1, u.getDiam());
        assertEquals(power - 2, u.getPower());
    }

    @Test
    public void powerGrowsOnePerPeriodUpToCeilingAndInfiniteStays() throws Exception {
        // Starting from 0 power, growPower counts whole periods since getPowerCountTime: 3 periods
        // minus 1 ms gives 2, and exactly 3 periods gives 3.
        assertTrue(u.addPower(-u.getPower()));
        long t = u.getPowerCountTime();
        u.growPower(t + 3 * UserData.POWER_GROW_TIME - 1);
        assertEquals(2, u.getPower());
        u.growPower(t + 3 * UserData.POWER_GROW_TIME);
        assertEquals(3, u.getPower());
        // After 1000 periods power stops at the ceiling, and addPower(5) there still returns true
        // without passing it.
        u.growPower(t + 1000 * UserData.POWER_GROW_TIME);
        assertEquals(u.getPower_Ceil(), u.getPower());
        assertTrue(u.addPower(5));
        assertEquals(u.getPower_Ceil(), u.getPower());

        // A stored power of -1 stays -1 after a restart, a spend of 9 and ten periods of growth.
        XTool.getActivity().getSharedPreferences("user_data", 0).edit().putInt("power", -1).commit();
        u = restart();
        assertTrue(u.addPower(-9));
        u.growPower(System.currentTimeMillis() + 10 * UserData.POWER_GROW_TIME);
        assertEquals(-1, u.getPower());
    }

    @Test
    public void savedStateComesBackAfterRestart() throws Exception {
        u.addGold(123);
        int gold = u.getGold();
        u.unlockCar(3);
        u.selectCar(3);
        // Two star indexes on level 0 make getLevelStar return 2 after the reload.
        u.setLevelStarIndex(0, 0);
        u.setLevelStarIndex(0, 1);
        u.setGameTeach(29);
        u.setMsg("hi", 0);
        u.save();
        u = restart();
        assertEquals(gold, u.getGold());
        assertTrue(u.isCarUnlocked(3));
        assertEquals(3, u.getSelectCar());
        assertEquals(2, u.getLevelStar(0));
        assertTrue(u.isGameTeach(29));
        assertEquals("hi", u.getMsg(0));
        // assertSame requires an unset slot to return the identical empty-string literal, not just
        // an equal string.
        assertSame("", u.getMsg(1));
    }

    @Test
    public void aLevelCountsFinishedOnlyAtItsFirstClear() {
        // Index 0 twice and index 1 once on the same level add 1 to the finished-level statistic,
        // not 3.
        u.setLevelStarIndex(0, 0);
        u.setLevelStarIndex(0, 0);
        u.setLevelStarIndex(0, 1);
        assertEquals(1, u.getAchiStatistics(AchiType.ACHI_FINISH_LEVEL));
    }

    @Test
    public void dailyCountsStartAgainOnANewDay() throws Exception {
        u.addDailyTaskFinishRaceNum(2);
        u.addDailyTaskGetStarNum(3);
        u.addDailyTaskGoldRaceGetGoldNum(500);
        u.save();
        // Zeroing task_day in storage makes the reload take it as a new day, so the three daily
        // counters reset while the gold-race achievement total keeps 500.
        XTool.getActivity().getSharedPreferences("user_data", 0).edit().putInt("task_day", 0).commit();
        u = restart();
        assertEquals(0, u.getDailyTaskFinishRaceNum() + u.getDailyTaskGetStarNum() + u.getDailyTaskGoldRaceGetGoldNum());
        assertEquals(500, u.getAchiStatistics(AchiType.ACHI_RACEGOLD_GETGOLD));
    }

    @Test
    public void upgradeChargesItsCostAndIsRefusedAtTopLevel() {
        CarInfo car = GameConfig.instance().getCarInfo(1);
        u.setGameTeach(10);
        for (int part = 0; part < 10; part++) {
            // Each part is raised until isAttrMax, with ample funds added each step. Cost id -1
            // means the price is taken in gold, otherwise in diamonds, and every upgrade raises
            // the car's upgrade level by one.
            while (!car.isAttrMax(part)) {
                u.addGold(100000);
                u.addDiam(100000);
                int gold = u.getGold(), diam = u.getDiam(), level = car.getUpgradeLevel();
                int cost = car.getUpgradeCost(part), costId = car.getUpgradeCostID(part);
                assertTrue(car.upgrade(part));
                assertEquals(cost, costId == -1 ? gold - u.getGold() : diam - u.getDiam());
                assertEquals(level + 1, car.getUpgradeLevel());
            }
        }
        assertTrue(car.isMaxLevel());
        int gold = u.getGold(), diam = u.getDiam();
        // At max level every part, and -1 as well, is refused without charging anything.
        for (int part = -1; part < 10; part++) {
            assertFalse(car.upgrade(part));
        }
        assertEquals(gold, u.getGold());
        assertEquals(diam, u.getDiam());
    }

    @Test
    public void awardUnlocksItsCarOrRole() {
        assertFalse(u.isCarUnlocked(2));
        assertFalse(RoleManager.instance().getRole(3).isUnlocked());
        AwardInfo award = new AwardInfo();
        // Award 202 unlocks car 2 and award 103 unlocks role 3, as the asserts below check.
        award.addAwardInfo(202, 1, "");
        award.addAwardInfo(103, 1, "");
        award.saveAward();
        assertTrue(GameConfig.instance().getCarInfo(2).isUnlocked());
        assertTrue(RoleManager.instance().getRole(3).isUnlocked());
    }
}
