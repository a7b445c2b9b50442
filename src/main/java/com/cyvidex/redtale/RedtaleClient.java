/*
 * Client entry point that pairs the package entity type with its renderer and links both screen
 * handler types to their screen constructors. It also adds the three package items to an existing
 * item group through an entries-modification event rather than through a group of its own.
 */
package com.cyvidex.redtale;

import com.cyvidex.redtale.entity.client.GachaPackageRenderer;
import com.cyvidex.redtale.init.ModEntities;
import com.cyvidex.redtale.init.ModItems;
import com.cyvidex.redtale.init.ModScreenHandlers;
import com.cyvidex.redtale.screen.client.PackageChooseScreen;
import com.cyvidex.redtale.screen.client.PackageEditScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_3929;
import net.minecraft.class_7706;

@Environment(EnvType.CLIENT)
public class RedtaleClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// 注册实体渲染器
		EntityRendererRegistry.register(
				ModEntities.GACHA_PACKAGE_ENTITY,
				GachaPackageRenderer::new
		);

		// 注册屏幕
		class_3929.method_17542(ModScreenHandlers.PACKAGE_EDIT_SCREEN, PackageEditScreen::new);
		// Each handler type is paired with a constructor reference, which is used to build the
		// screen for that handler.
		class_3929.method_17542(ModScreenHandlers.PACKAGE_CHOOSE_SCREEN, PackageChooseScreen::new);

		// The listener runs when this group's entries are built and appends the items in the order
		// normal, rare, legendary.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
			entries.method_45421(ModItems.NORMAL_PACKAGE);
			entries.method_45421(ModItems.RARE_PACKAGE);
			entries.method_45421(ModItems.LEGENDARY_PACKAGE);
		});

		Redtale.LOGGER.info("✅ Redtale Client initialized");
	}
}
