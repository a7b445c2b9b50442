/*
 * Defines a placeable, animated package item: using it on the top face of a block spawns a package
 * entity there, and using it in the air lets a creative player edit its contents. useOnBlock reads
 * the package mode from the stack NBT. In CHOOSE mode it spawns an idle entity owned by the player
 * and opens a selection screen that carries the entity id and the NBT. In any other mode it spawns
 * an opening entity and takes one item. It also leaves a boolean marker in the stack NBT, which
 * the next server-side use call removes instead of opening the edit screen.
 */
package com.cyvidex.redtale.item;

import com.cyvidex.redtale.data.PackageData;
import com.cyvidex.redtale.entity.GachaPackageEntity;
import com.cyvidex.redtale.init.ModNetworking;
import com.cyvidex.redtale.item.client.GachaPackageItemRenderer;
import com.cyvidex.redtale.screen.PackageChooseScreenHandler;
import com.cyvidex.redtale.screen.PackageEditScreenHandler;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_756;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.client.RenderProvider;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GachaPackageItem extends class_1792 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final Supplier<Object> renderProvider = GeoItem.makeRenderer(this);
    /**
     * NBT key of the one-shot marker that useOnBlock sets and use clears; both methods must read
     * and write the same key.
     */
    private static final String PROCESSED_ON_BLOCK_USE = "ProcessedOnBlockUse";

    public GachaPackageItem(class_1792.class_1793 settings) {
        super(settings);
        // Registers this item instance with GeckoLib as a synced animatable.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * Returns pass for any face other than the top, on the client, for a null player, or for a
     * stack not recognised as a gacha package, so only a server-side use on the top face spawns
     * anything.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        // Check if the block face is the top face (Direction.UP)
        if (context.method_8038() != class_2350.field_11036) {
            return class_1269.field_5811; // Pass if not the top face
        }

        class_1937 world = context.method_8045();
        class_1657 player = context.method_8036();
        class_1799 itemStack = context.method_8041();

        // Server-side logic
        if (!world.method_8608() && player != null && ModNetworking.isGachaPackage(itemStack)) {
            // Mark the item as processed on block use
            itemStack.method_7948().method_10556(PROCESSED_ON_BLOCK_USE, true);

            // Fetch the package data from NBT and determine its mode
            PackageData data = PackageData.fromNbt(itemStack.method_7969());

            // If the mode is "CHOOSE", open the select screen
            if (data.mode() == PackageData.PackageMode.CHOOSE) {
                // Create and spawn the entity
                GachaPackageEntity entity = new GachaPackageEntity(world,
                        context.method_8037().method_10263() + 0.5,
                        context.method_8037().method_10264() + 1.0,
                        context.method_8037().method_10260() + 0.5,
                        itemStack.method_7972(),
                        "idle", // Initial animation state
                        true);
                // The entity above sits at the centre of the top face: a block at (10, 64, -3)
                // gives (10.5, 65.0, -2.5). It receives a copy of the stack taken after the marker
                // was written, so the copy carries the marker too.
                entity.setOwnerUuid(player.method_5667());
                world.method_8649(entity);

                // Open the screen for entity selection and pass the entity ID and NBT data
                int entityId = entity.method_5628();
                class_2487 packageNbt = itemStack.method_7969();
                // The fallback empty compound keeps both the buffer and the handler from getting
                // null.
                if (packageNbt == null) {
                    packageNbt = new class_2487();
                }
                // Copied into an effectively final variable because the anonymous factory below
                // captures it.
                class_2487 finalPackageNbt = packageNbt;
                ((class_3222) player).method_17355(new ExtendedScreenHandlerFactory() {
                    @Override
                    public void writeScreenOpeningData(class_3222 serverPlayerEntity, class_2540 buf) {
                        // Written as the entity id first, then the NBT compound; whatever reads
                        // this buffer must consume them in that order.
                        buf.method_10804(entityId);
                        buf.method_10794(finalPackageNbt);
                    }

                    @Override
                    public class_2561 method_5476() {
                        return class_2561.method_43471("screen.redtale.choose_package");
                    }

                    @Override
                    public class_1703 createMenu(int i, class_1661 playerInventory, class_1657 playerEntity) {
                        // The server-side handler gets the same id and compound directly instead
                        // of reading them from the buffer.
                        return new PackageChooseScreenHandler(i, playerInventory, entityId, finalPackageNbt);
                    }
                });

                // Return success
                return class_1269.method_29236(world.method_8608());
            } else {
                // Otherwise, spawn the package entity as usual
                GachaPackageEntity entity = new GachaPackageEntity(world,
                        context.method_8037().method_10263() + 0.5,
                        context.method_8037().method_10264() + 1.0,
                        context.method_8037().method_10260() + 0.5,
                        itemStack.method_7972(),
                        "open", // Initial animation state
                        false);
                entity.setOwnerUuid(player.method_5667());
                world.method_8649(entity);

                // Consume the item if the player is not in creative mode
                if (!player.method_31549().field_7477) {
                    // Only one item is taken, and only in this branch; in CHOOSE mode the stack is
                    // left whole.
                    itemStack.method_7934(1);
                }

                // Return success
                return class_1269.method_29236(world.method_8608());
            }
        }

        return class_1269.field_5811;
    }

    /**
     * On the client this always returns success and leaves the decision to the server. On the
     * server it passes for non-package stacks and for stacks carrying the block-use marker. It
     * opens the edit screen only for creative players.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        if (world.method_8608()) {
            return class_1271.method_22427(itemStack);
        }

        if (!ModNetworking.isGachaPackage(itemStack)) {
            return class_1271.method_22430(itemStack);
        }

        // Check if the item was processed via block use, skip the screen
        if (itemStack.method_7985() && itemStack.method_7969().method_10577(PROCESSED_ON_BLOCK_USE)) {
            // Removing the key makes the marker one-shot, so the next use in the air opens the
            // edit screen again.
            itemStack.method_7969().method_10551(PROCESSED_ON_BLOCK_USE); // Clear the marker
            return class_1271.method_22430(itemStack); // Do not open the screen
        }

        // Open the edit screen for creative players using the item in hand
        if (user.method_31549().field_7477) {
            // The client gets the stack NBT through writeScreenOpeningData, but the server-side
            // handler is built from a new empty buffer and does not receive that NBT through its
            // constructor.
            user.method_17355(new ExtendedScreenHandlerFactory() {
                @Override
                public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                    buf.method_10794(itemStack.method_7969());
                }

                @Override
                public class_2561 method_5476() {
                    return class_2561.method_43471("screen.redtale.edit_package");
                }

                @Override
                public @Nullable class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                    return new PackageEditScreenHandler(syncId, inv, new class_2540(Unpooled.buffer()));
                }
            });
            return class_1271.method_22427(itemStack);
        }

        return class_1271.method_22430(itemStack);
    }

    @Override
    public void createRenderer(Consumer<Object> consumer) {
        // The renderer is created on the first getCustomRenderer call and then reused for every
        // later call.
        consumer.accept(new RenderProvider() {
            private GachaPackageItemRenderer renderer;

            @Override
            public class_756 getCustomRenderer() {
                if (this.renderer == null)
                    this.renderer = new GachaPackageItemRenderer();
                return this.renderer;
            }
        });
    }

    @Override
    public Supplier<Object> getRenderProvider() {
        return this.renderProvider;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // With a transition length of 0 and a predicate that always returns STOP, this controller
        // never plays an animation on the item itself.
        controllers.add(new AnimationController<>(this, "item_controller", 0, this::predicate));
    }

    private <T extends GeoItem> PlayState predicate(AnimationState<T> event) {
        return PlayState.STOP;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object itemStack) {
        // Animation time is fixed at 0 for every stack.
        return 0;
    }

    @Override
    public void method_7851(
            class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context
    ) {
        // Builds one grey line of the form "<mode label>: <mode name>". For example, mode CHOOSE
        // looks up the key mode.redtale.choose. The line is added before the superclass appends
        // its own lines.
        PackageData data = PackageData.fromNbt(stack.method_7969());
        if (data != null) {
            class_2561 modeText = class_2561.method_43471("mode.redtale." + data.mode().name().toLowerCase());
            class_5250 tooltipText = class_2561.method_43471("tooltip.redtale.mode").method_27693(": ").method_10852(modeText);
            tooltipText.method_10862(tooltipText.method_10866().method_10977(class_124.field_1080));
            tooltip.add(tooltipText);
        }
        super.method_7851(stack, world, tooltip, context);
    }
}
