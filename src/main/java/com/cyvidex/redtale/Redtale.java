/*
 * Mod entry point whose initializer runs the registration steps in the order written and then
 * loads the bound-item list from disk. Commands are not registered here: a listener is added to
 * the command callback, and it calls ModCommands each time that event fires.
 */
package com.cyvidex.redtale;

import com.cyvidex.redtale.bound.BoundItemsConfig;
import com.cyvidex.redtale.init.ModCommands;
import com.cyvidex.redtale.init.ModEntities;
import com.cyvidex.redtale.init.ModItemGroup;
import com.cyvidex.redtale.init.ModItems;
import com.cyvidex.redtale.init.ModNetworking;
import com.cyvidex.redtale.init.ModScreenHandlers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Redtale implements ModInitializer {
	public static final String MOD_ID = "redtale";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Every id built here uses MOD_ID as its namespace, so callers pass only the path part.
	 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Redtale Mod initializing...");

		// 注册创造物品栏
		ModItemGroup.register();

		// 注册物品
		ModItems.register();

		// 注册实体
		ModEntities.register();

		// 注册屏幕处理器
		ModScreenHandlers.register();

		// 注册网络包
		ModNetworking.register();

		// 加载绑定物品配置
		BoundItemsConfig.load();

		// 注册指令
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> ModCommands.register(dispatcher));

		LOGGER.info("Redtale Mod initialized!");
	}
}
