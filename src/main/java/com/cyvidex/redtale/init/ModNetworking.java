/*
 * Defines the packet channel IDs for the package screens and the helpers that send them. One
 * helper goes from server to client and two go from client to server. It also registers the server
 * receivers. Close requests destroy a package entity that has not been activated yet. Select
 * requests check the player's held package, give the chosen item to the entity, close the screen
 * and use up one package. Both receivers read the buffer on the network thread and then hand the
 * work to the server thread through server.execute, since the world and the player's inventory may
 * only be touched there.
 */
package com.cyvidex.redtale.init;

import com.cyvidex.redtale.Redtale;
import com.cyvidex.redtale.data.PackageData;
import com.cyvidex.redtale.entity.GachaPackageEntity;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class ModNetworking {
    public static final class_2960 OPEN_EDIT_PACKAGE = Redtale.id("open_edit_package");

	public static final class_2960 OPEN_CHOOSE_PACKAGE = Redtale.id("open_choose_package");
	public static final class_2960 SELECT_ITEM = Redtale.id("select_item");
    public static final class_2960 CLOSE_CHOOSE_PACKAGE = Redtale.id("close_choose_package");

	
	/**
	 * Server-to-client: writes the whole package item stack, NBT included, into the buffer so the
	 * client can build the choose screen from it.
	 */
	public static void sendOpenChoosePackagePacket(class_3222 player, class_1799 packageStack) {
		class_2540 buf = PacketByteBufs.create();
		buf.method_10793(packageStack);
		ServerPlayNetworking.send(player, OPEN_CHOOSE_PACKAGE, buf);
	}
	
	/**
	 * Client-to-server: the index is written before the entity ID, and the SELECT_ITEM receiver
	 * reads them back in exactly that order.
	 */
	public static void sendSelectItemPacket(int index, int entityId) {
		class_2540 buf = PacketByteBufs.create();
		buf.writeInt(index);
		buf.writeInt(entityId);
		ClientPlayNetworking.send(SELECT_ITEM, buf);
	}

    public static void sendCloseChoosePackagePacket(int entityId) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(entityId);
        ClientPlayNetworking.send(CLOSE_CHOOSE_PACKAGE, buf);
    }
	
    public static void register() {
        // The entity ID must be read from the buffer here, before execute, because the buffer is
        // not meant to be read once the handler returns.
        ServerPlayNetworking.registerGlobalReceiver(CLOSE_CHOOSE_PACKAGE, (server, player, handler, buf, responseSender) -> {
            int entityId = buf.readInt();
            server.execute(() -> {
                class_1297 entity = player.method_37908().method_8469(entityId);
                // An activated entity is left alone. This means closing the screen after a valid
                // selection does not destroy the entity that the selection just activated.
                if (entity instanceof GachaPackageEntity gachaEntity && !gachaEntity.isActivated()) {
                    gachaEntity.destroyImmediately();
                    Redtale.LOGGER.info("Destroyed CHOOSE mode entity {} because player closed screen", entityId);
                }
            });
        });
        
        ServerPlayNetworking.registerGlobalReceiver(SELECT_ITEM, (server, player, handler, buf, responseSender) -> {
            int index = buf.readInt();
            int entityId = buf.readInt();
            server.execute(() -> {
                // The main hand is checked before the off hand. The package data comes from the
                // item the player is holding now, not from the entity.
                class_1799 mainHand = player.method_5998(class_1268.field_5808);
                class_1799 offHand = player.method_5998(class_1268.field_5810);

                PackageData data = null;
                class_1268 usedHand = null;
                if (isGachaPackage(mainHand)) {
                    data = PackageData.fromNbt(mainHand.method_7969());
                    usedHand = class_1268.field_5808;
                } else if (isGachaPackage(offHand)) {
                    data = PackageData.fromNbt(offHand.method_7969());
                    usedHand = class_1268.field_5810;
                }

                // The request is dropped if neither hand holds a package, if the package is not in
                // CHOOSE mode, or if the index is out of range. For example, with 3 items only
                // indices 0 to 2 pass, so 3 or -1 is rejected.
                if (data == null || data.mode() != PackageData.PackageMode.CHOOSE || index < 0 || index >= data.items().size()) {
                    Redtale.LOGGER.warn("Invalid select_item request from player {}", player.method_7334().getName());
                    return;
                }

                // 获取抽卡实体
                class_1297 entity = player.method_37908().method_8469(entityId);
                if (entity instanceof GachaPackageEntity gachaEntity) {
                    // Once activated, the entity ignores any further selection, so a resent packet
                    // cannot pick twice or use up a second package.
                    if (gachaEntity.isActivated()) {
                        Redtale.LOGGER.warn("Duplicate SELECT_ITEM packet ignored for entity {}", entityId);
                        return;
                    }
                    // 设置选中物品
                    gachaEntity.setSelectedItem(data.items().get(index));
                    // 关闭屏幕
                    player.method_7346();
                    // 消耗手持包裹（如果不是创造模式）
                    if (usedHand != null && !player.method_7337()) {
                        // Takes exactly one package from the hand that held the data.
                        // Creative-mode players keep theirs.
                        player.method_5998(usedHand).method_7934(1);
                    }
                } else {
                    Redtale.LOGGER.warn("Entity {} not found or not a GachaPackageEntity", entityId);
                }
            });
        });
        
        Redtale.LOGGER.info("✅ Registered Redtale networking");
    }
    
    /**
     * True when the stack is any of the three gacha package items, whatever its NBT.
     */
    public static boolean isGachaPackage(class_1799 stack) {
		return stack.method_31574(ModItems.NORMAL_PACKAGE)
		|| stack.method_31574(ModItems.RARE_PACKAGE)
		|| stack.method_31574(ModItems.LEGENDARY_PACKAGE);
    }
}
