/*
 * Tests the shop popups by sending clicks straight to each layer's actionPerformed; UserData and
 * RoleData are rebuilt and GLibPay cleared before each test. Screen is an XGSGameStateBase with no
 * parent whose components list shows the open popups, and top returns the newest one. Diamond
 * offers for gold and power are checked against the OFFERS tables, including the shortage prompt
 * chain. Item purchases are checked against achievement counters. Real-money offers must end
 * unpaid and call the listener once per layer when closed.
 */
package com.raldador.tar2.xui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XTool;
import android.app.Activity;

import com.raldador.lib.GLib;
import com.raldador.race.data.UserData;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.role.RoleData;

@RunWith(RobolectricTestRunner.class)
public class BuyLayersTest {
	/** A bare UI state that shows which popups are open. */
	static class Screen extends XGSGameStateBase {
		Screen() {
			super(null);
		}

		ArrayList<ComponentBase> open() {
			return components;
		}
	}

	private Screen screen;
	private UserData u;
	private int closes;
	/**
	 * counter counts listener calls from every layer it is given, so closes shows how many layers
	 * reported a close.
	 */
	private final XActionListener counter = new XActionListener() {
		@Override
		public void actionPerformed(XActionEvent e) {
			closes++;
		}
	};

	@Before
	public void setUp() throws Exception {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		for (Class<?> c : new Class<?>[] { UserData.class, RoleData.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		GLib.GLibPay = null;
		u = UserData.instance();
		screen = new Screen();
		closes = 0;
	}

	private static void click(XActionListener layer, Object button) {
		layer.actionPerformed(new XActionEvent(button));
	}

	private ComponentBase top() {
		return screen.open().get(screen.open().size() - 1);
	}

	@Test
	public void diamondsBuyGoldAndPowerByTheOfferOrAreRefusedWithThePrompt() {
		// addDiam takes a difference, so adding 100 minus the current amount sets diamonds to
		// exactly 100; the same pattern sets gold and power further down.
		u.addDiam(100 - u.getDiam());
		GoldBuyLayer gold = new GoldBuyLayer(counter);
		screen.addComponent(gold);
		int g = u.getGold();
		click(gold, gold.btn_buy[1]);
		// In each OFFERS row, column 0 is the diamond price and column 1 is the amount given.
		assertEquals(100 - GoldBuyLayer.OFFERS[1][0], u.getDiam());
		assertEquals(g + GoldBuyLayer.OFFERS[1][1], u.getGold());

		u.addPower(-20);
		int p = u.getPower(), d = u.getDiam();
		PowerBuyLayer power = new PowerBuyLayer(counter);
		screen.addComponent(power);
		click(power, power.btn_buy[0]);
		assertEquals(d - PowerBuyLayer.OFFERS[0][0], u.getDiam());
		assertEquals(p + PowerBuyLayer.OFFERS[0][1], u.getPower());
		// Both shops stay open after a successful buy.
		assertEquals(2, screen.open().size());

		// short of diamonds: nothing changes and the diamond shortage prompt opens on top
		u.addDiam(-u.getDiam());
		g = u.getGold();
		p = u.getPower();
		click(power, power.btn_buy[0]);
		click(gold, gold.btn_buy[0]);
		assertEquals(0, u.getDiam());
		assertEquals(g, u.getGold());
		assertEquals(p, u.getPower());
		// Each refused buy opens its own prompt, so the two refused clicks bring the count from
		// two popups to four.
		assertEquals(4, screen.open().size());
		CommScendLayer prompt = (CommScendLayer) top();
		assertEquals(CommScendLayer.STATE_DIAMBUY, prompt.state);

		// its "sure" opens the diamond shop; closing that closes the prompt too
		click(prompt, prompt.btn_sure);
		DiamongBuyLayer shop = (DiamongBuyLayer) top();
		click(shop, shop.btn_close);
		// Closing the shop removes it together with the prompt that opened it, leaving both shops
		// and the first prompt, and no layer called the listener along the way.
		assertFalse(screen.open().contains(prompt));
		assertEquals(3, screen.open().size());
		assertEquals(0, closes);
	}

	@Test
	public void aBoughtItemCountsForItsOwnAchievementAndARefusedBuyForNone() {
		ShoppingLayer shop = new ShoppingLayer(counter, null, true);
		screen.addComponent(shop);
		for (int i = 0; i < shop.item_lists.size(); i++) {
			// Only the row whose id is 7 is selected, by clicking its list button; buying it is
			// what should count toward ACHI_BUY_ITEM_JS.
			if (shop.item_lists.get(i).id == 7) {
				click(shop, shop.btn_items.get(i));
			}
		}
		// One gold below ITEM_PRICE, the buy is refused and counts nothing; one more gold makes
		// the same click succeed.
		u.addGold(ShoppingLayer.ITEM_PRICE - 1 - u.getGold());
		click(shop, shop.btn_buy);
		assertEquals(0, u.getAchiStatistics(AchiType.ACHI_BUY_ITEM_JS));
		u.addGold(1);
		click(shop, shop.btn_buy);
		assertEquals(1, u.getAchiStatistics(AchiType.ACHI_BUY_ITEM_JS));
		assertEquals(0, u.getAchiStatistics(AchiType.ACHI_BUY_ITEM_TUNDER) + u.getAchiStatistics(AchiType.ACHI_BUY_ITEM_WD));
	}

	@Test
	public void realMoneyOffersEndUnpaidAndTheListenerRunsOnceOnClose() {
		int d = u.getDiam();
		DiamongBuyLayer diamonds = new DiamongBuyLayer(counter);
		screen.addComponent(diamonds);
		click(diamonds, diamonds.btn_buy);
		// Idling the main looper for five seconds lets the payment attempt finish; afterwards the
		// toast text checked here shows and diamonds are unchanged.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("购买未完成", ShadowToast.getTextOfLatestToast());
		assertEquals(d, u.getDiam());
		click(diamonds, diamonds.btn_close);
		assertEquals(1, closes);
		assertTrue(screen.open().isEmpty());

		// buy_state is static, so it is set before the layer is built; after the unpaid purchase,
		// car 4 must still be locked.
		PrivilegeBuyLayer.buy_state = 4;
		PrivilegeBuyLayer car = new PrivilegeBuyLayer(counter);
		screen.addComponent(car);
		click(car, car.btn_buy);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertFalse(u.isCarUnlocked(4));
		assertNotEquals(-1, u.getButtonShanDian());
		// Two presses of close on this layer raise the total to only two, one from each layer, and
		// leave the screen empty.
		click(car, car.btn_close);
		click(car, car.btn_close);
		assertEquals(2, closes);
		assertTrue(screen.open().isEmpty());
	}
}
