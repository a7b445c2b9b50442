/*
 * Runs a gacha package entity: the server plays a timed opening sequence and hands out rewards,
 * while clients only drive the GeckoLib open or idle animation. The stack the entity is spawned
 * from is copied and parsed into PackageData. A selected item, or otherwise the data's mode,
 * decides whether one chosen item, one random item or every item in turn is given. Three tracked
 * values (animation state, choose-mode flag, package type) carry state to clients. In choose mode
 * the entity waits until setSelectedItem is called, which restarts the age counter for the normal
 * sequence. Progress counters are saved to and restored from NBT so a reload resumes mid-sequence.
 */
package com.cyvidex.redtale.entity;

import com.cyvidex.redtale.Redtale;
import com.cyvidex.redtale.data.PackageData;
import com.cyvidex.redtale.init.ModEntities;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GachaPackageEntity extends class_1297 implements GeoEntity {
    private class_1799 packageStack;
    private PackageData cachedData;
    /**
     * Age at which the firework fires and reward giving may begin; the reward logic returns early
     * before this age.
     */
    private static final int BASE_ANIMATION_TICKS = 55;
    /**
     * Extra ticks kept after the base animation once rewarded: with 55 and 5, a finished package
     * is discarded at age 60.
     */
    private static final int POST_GIVE_TICKS = 5;
    /**
     * In ALL mode with a valid player, one item is handed over every third reward tick, for
     * example at ages 55, 58 and 61.
     */
    private static final int GIVE_INTERVAL = 3;
    /**
     * Server tick counter of the opening sequence; it does not advance in choose mode and is reset
     * to 0 when an item is selected.
     */
    private int age = 0;
    /**
     * Client-side flag so each animation is triggered only once; it is cleared whenever the synced
     * animation state changes.
     */
    private boolean animationTriggered = false;
    private boolean rewardGiven = false;
    private static final class_2940<String> ANIMATION_STATE;
    private static final class_2940<Boolean> CHOOSE_MODE_ACTIVE;
    private static final class_2940<String> PACKAGE_TYPE;
    /**
     * Set by the first setSelectedItem call so later calls are ignored.
     */
    private boolean activated = false;
    private PackageData.PackageItem selectedItem = null;
    private UUID ownerUuid = null;
    /**
     * Limit on choose-mode waiting, counted in chooseModeTickCount.
     */
    private static final int MAX_CHOOSE_MODE_TICKS = 72000;
    private int chooseModeTickCount = 0;
    /**
     * Counts reward ticks from age 55 onward, including ticks that give nothing, and spaces
     * ALL-mode gifts by GIVE_INTERVAL.
     */
    private int giveCounter = 0;
    /**
     * Next position in items() for ALL mode; saved so a reload does not give the same items twice.
     */
    private int currentGiveIndex = 0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Starts with an empty stack and no parsed data; both are filled in when NBT is read.
     */
    public GachaPackageEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.packageStack = class_1799.field_8037;
        this.cachedData = null;
        this.method_5875(true);
    }

    /**
     * Spawning constructor: works on a copy of the given stack, treats null as empty, and falls
     * back to "open" when no animation state is given.
     */
    public GachaPackageEntity(class_1937 world, double x, double y, double z, class_1799 stack, String initialAnimationState, boolean isChooseMode) {
        super(ModEntities.GACHA_PACKAGE_ENTITY, world);
        this.packageStack = stack == null ? class_1799.field_8037 : stack.method_7972();
        this.cachedData = PackageData.fromNbt(this.packageStack.method_7969());
        this.method_5814(x, y, z);
        this.method_5875(true);
        // The superclass constructor has already registered the defaults from method_5693, so
        // these calls overwrite them.
        this.field_6011.method_12778(ANIMATION_STATE, initialAnimationState != null ? initialAnimationState : "open");
        this.field_6011.method_12778(CHOOSE_MODE_ACTIVE, isChooseMode);
        this.field_6011.method_12778(PACKAGE_TYPE, resolvePackageType(this.packageStack));
    }

    /**
     * Defaults for the three tracked values: every instance starts as "open", not in choose mode,
     * of type "normal_package".
     */
    protected void method_5693() {
        this.field_6011.method_12784(ANIMATION_STATE, "open");
        this.field_6011.method_12784(CHOOSE_MODE_ACTIVE, false);
        this.field_6011.method_12784(PACKAGE_TYPE, "normal_package");
    }

    public void setAnimationState(String state) {
        this.field_6011.method_12778(ANIMATION_STATE, state);
    }

    public String getAnimationState() {
        return this.field_6011.method_12789(ANIMATION_STATE);
    }

    public boolean isChooseModeActive() {
        return this.field_6011.method_12789(CHOOSE_MODE_ACTIVE);
    }

    public String getPackageType() {
        return this.field_6011.method_12789(PACKAGE_TYPE);
    }

    /**
     * Reads the item's registry path and tests "rare" before "legendary", so a path containing
     * both gives "rare_package"; an empty stack or any other path gives "normal_package".
     */
    private static String resolvePackageType(class_1799 stack) {
        if (stack.method_7960()) {
            return "normal_package";
        } else {
            String itemPath = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
            if (itemPath.contains("rare")) {
                return "rare_package";
            } else {
                return itemPath.contains("legendary") ? "legendary_package" : "normal_package";
            }
        }
    }

    /**
     * Parses lazily; a null parse result is retried on every call rather than cached.
     */
    public PackageData getCachedData() {
        if (this.cachedData == null) {
            this.cachedData = PackageData.fromNbt(this.packageStack.method_7969());
        }

        return this.cachedData;
    }

    public void setOwnerUuid(UUID uuid) {
        this.ownerUuid = uuid;
    }

    public UUID getOwnerUuid() {
        return this.ownerUuid;
    }

    /**
     * Only the first call takes effect. It ends choose mode and restarts the sequence from age 0
     * with the "open" animation, so the tick loop gives this item at age 55 whatever the package
     * mode is.
     */
    public void setSelectedItem(PackageData.PackageItem item) {
        Redtale.LOGGER.info("setSelectedItem called, activated={}", this.activated);
        if (this.activated) {
            return;
        }

        this.selectedItem = item;
        this.activated = true;
        this.setAnimationState("open");
        this.field_6011.method_12778(CHOOSE_MODE_ACTIVE, false);
        this.animationTriggered = false;
        this.chooseModeTickCount = 0;
        this.age = 0;
        Redtale.LOGGER.info("setSelectedItem success, CHOOSE_MODE_ACTIVE set to false");
    }

    /**
     * Removes the entity only on the server; on a client the call does nothing.
     */
    public void destroyImmediately() {
        if (this.method_37908() != null && !this.method_37908().method_8608()) {
            this.method_31472();
        }
    }

    /**
     * The client triggers the current animation once per state change; the server runs either the
     * choose-mode timeouts or the opening and reward sequence.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().method_8608()) {
            if (!this.animationTriggered) {
                // Any state other than "idle" plays "open", matching the controller predicate.
                String animName = "idle".equals(this.getAnimationState()) ? "idle" : "open";
                this.triggerAnim("controller", animName);
                this.animationTriggered = true;
            }
        } else {
            // While waiting for a choice the entity never ages. It is removed after
            // MAX_CHOOSE_MODE_TICKS, when the owner is not found or is beyond a squared distance
            // of 400 (20 blocks), or, with no owner, after 100 ticks.
            if (this.isChooseModeActive()) {
                ++this.chooseModeTickCount;
                if (this.chooseModeTickCount > MAX_CHOOSE_MODE_TICKS) {
                    this.method_31472();
                    return;
                }

                if (this.ownerUuid != null) {
                    class_1657 owner = this.method_37908().method_18470(this.ownerUuid);
                    if (owner == null || owner.method_5858(this) > 400.0) {
                        this.method_31472();
                        return;
                    }
                } else if (this.chooseModeTickCount > 100) {
                    this.method_31472();
                    return;
                }

                return;
            }

            ++this.age;
            float slowPitch = 0.6F;
            // Sounds at ages 1, 14 and 40, at pitch 0.6, pace the opening before the burst at age
            // 55.
            if (this.age == 1 || this.age == 14) {
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14914, class_3419.field_15248, 1.0F, slowPitch);
            }

            if (this.age == 40) {
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14825, class_3419.field_15248, 1.0F, slowPitch);
            }

            // At age 55 a firework rocket is built from NBT with one explosion and flight 0,
            // placed 1.5 above the entity with zero velocity.
            if (this.age == BASE_ANIMATION_TICKS && this.method_37908() instanceof class_3218 serverWorld) {
                class_243 pos = this.method_19538();
                class_2487 fireworkNbt = new class_2487();
                class_2487 fireworksTag = new class_2487();
                class_2499 explosionsList = new class_2499();
                class_2487 explosionTag = new class_2487();
                explosionTag.method_10539("Colors", new int[]{16729156, 16746564, 16777028, 4521796, 4521983, 4474111, 16729343, 16746666});
                explosionTag.method_10539("FadeColors", new int[]{16777215});
                explosionTag.method_10556("Flicker", true);
                explosionTag.method_10556("Trail", true);
                explosionTag.method_10567("Type", (byte)0);
                explosionsList.add(explosionTag);
                fireworksTag.method_10566("Explosions", explosionsList);
                fireworksTag.method_10567("Flight", (byte)0);
                fireworkNbt.method_10566("Fireworks", fireworksTag);
                class_1799 fireworkStack = new class_1799(class_1802.field_8639);
                fireworkStack.method_7980(fireworkNbt);
                class_1671 rocket = new class_1671(serverWorld, pos.field_1352, pos.field_1351 + 1.5, pos.field_1350, fireworkStack);
                rocket.method_18800(0.0, 0.0, 0.0);

                // Try to make the rocket burst right away; ignored if the field can't be reached.
                try {
                    Field lifeField = class_1671.class.getDeclaredField("field_7613");
                    lifeField.setAccessible(true);
                    lifeField.setInt(rocket, 1);
                } catch (Exception ignored) {
                }

                serverWorld.method_8649(rocket);
            }

            // The early returns below end the whole tick, so the removal checks at the end run
            // only once age reaches 55 or the data is found missing.
            if (!this.rewardGiven) {
                if (this.cachedData == null) {
                    this.cachedData = PackageData.fromNbt(this.packageStack.method_7969());
                    // Missing package data counts as rewarded, so the entity still removes itself
                    // once age reaches 60.
                    if (this.cachedData == null) {
                        this.rewardGiven = true;
                        return;
                    }
                }

                if (this.age < BASE_ANIMATION_TICKS) {
                    return;
                }

                // The target is the owner if found, else the nearest player within 5 blocks; items
                // go to the inventory only for a server player within a squared distance of 400,
                // otherwise they drop as item entities.
                class_1657 targetPlayer = null;
                if (this.ownerUuid != null) {
                    targetPlayer = this.method_37908().method_18470(this.ownerUuid);
                }

                if (targetPlayer == null) {
                    targetPlayer = this.method_37908().method_18459(this.method_23317(), this.method_23318(), this.method_23321(), 5.0, false);
                }

                boolean hasValidPlayer = targetPlayer instanceof class_3222 && targetPlayer.method_5858(this) <= 400.0;
                // A chosen item takes priority over the package mode and is given in a single
                // tick.
                if (this.selectedItem != null) {
                    Redtale.LOGGER.info("Giving selected item: {}", this.selectedItem.item().method_7964().getString());
                    if (hasValidPlayer) {
                        ((class_3222)targetPlayer).method_31548().method_7398(this.selectedItem.item().method_7972());
                        this.playGiveSound((class_3222)targetPlayer);
                    } else {
                        this.dropItemAsEntity(this.selectedItem.item().method_7972());
                    }

                    this.rewardGiven = true;
                    Redtale.LOGGER.info("Reward given for CHOOSE mode");
                } else if (this.cachedData.mode() == PackageData.PackageMode.RANDOM) {
                    // Only a non-empty item with positive weight is given; otherwise a warning is
                    // logged and the package still counts as rewarded.
                    PackageData.PackageItem itemToGive = this.cachedData.getRandomItem(this.method_37908().method_8409());
                    if (itemToGive != null && itemToGive.weight() > 0 && !itemToGive.item().method_7960()) {
                        if (hasValidPlayer) {
                            ((class_3222)targetPlayer).method_31548().method_7398(itemToGive.item().method_7972());
                            this.playGiveSound((class_3222)targetPlayer);
                        } else {
                            this.dropItemAsEntity(itemToGive.item().method_7972());
                        }
                    } else {
                        Redtale.LOGGER.warn("RANDOM package has no valid items to give at {}", this.method_19538());
                    }

                    this.rewardGiven = true;
                } else if (this.cachedData.mode() == PackageData.PackageMode.ALL) {
                    // Without a valid player, every remaining item from currentGiveIndex drops in
                    // one tick, which also covers a player who leaves partway through.
                    if (!hasValidPlayer) {
                        while(this.currentGiveIndex < this.cachedData.items().size()) {
                            PackageData.PackageItem itemToGive = this.cachedData.items().get(this.currentGiveIndex);
                            if (itemToGive.weight() > 0 && !itemToGive.item().method_7960()) {
                                this.dropItemAsEntity(itemToGive.item().method_7972());
                            }

                            ++this.currentGiveIndex;
                        }

                        this.rewardGiven = true;
                    } else if (this.giveCounter % GIVE_INTERVAL == 0) {
                        if (this.currentGiveIndex < this.cachedData.items().size()) {
                            PackageData.PackageItem itemToGive = this.cachedData.items().get(this.currentGiveIndex);
                            // Items with zero weight or an empty stack are skipped but still use
                            // up their turn.
                            if (itemToGive.weight() > 0 && !itemToGive.item().method_7960()) {
                                ((class_3222)targetPlayer).method_31548().method_7398(itemToGive.item().method_7972());
                                this.playGiveSound((class_3222)targetPlayer);
                            }

                            ++this.currentGiveIndex;
                            if (this.currentGiveIndex >= this.cachedData.items().size()) {
                                this.rewardGiven = true;
                            }
                        } else {
                            // Reached when items() is empty, ending ALL mode at the first giving
                            // tick.
                            this.rewardGiven = true;
                        }
                    }
                }

                ++this.giveCounter;
            }

            // A rewarded package stays until age 60; one that is never rewarded is discarded after
            // age 600.
            if (this.rewardGiven) {
                if (this.age >= BASE_ANIMATION_TICKS + POST_GIVE_TICKS) {
                    this.method_31472();
                }
            } else if (this.age > 600) {
                this.method_31472();
            }

        }
    }

    /**
     * Plays at the player's position rather than the package's.
     */
    private void playGiveSound(class_3222 player) {
        this.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15248, 1.0F, 1.0F);
    }

    /**
     * Empty stacks are skipped; the drop gets a small upward velocity of 0.1.
     */
    private void dropItemAsEntity(class_1799 stack) {
        if (!stack.method_7960()) {
            class_1542 itemEntity = new class_1542(this.method_37908(), this.method_23317(), this.method_23318(), this.method_23321(), stack);
            itemEntity.method_18800(0.0, 0.1, 0.0);
            this.method_37908().method_8649(itemEntity);
        }
    }

    /**
     * Saves tracked values, counters and the package stack; the owner and the selected item are
     * written only when set.
     */
    protected void method_5652(class_2487 nbt) {
        nbt.method_10582("AnimationState", this.getAnimationState());
        nbt.method_10582("PackageType", this.getPackageType());
        nbt.method_10569("Age", this.age);
        nbt.method_10556("RewardGiven", this.rewardGiven);
        nbt.method_10556("Activated", this.activated);
        nbt.method_10556("ChooseModeActive", this.isChooseModeActive());
        nbt.method_10569("ChooseModeTickCount", this.chooseModeTickCount);
        nbt.method_10569("GiveCounter", this.giveCounter);
        nbt.method_10569("CurrentGiveIndex", this.currentGiveIndex);
        nbt.method_10566("PackageStack", this.packageStack.method_7953(new class_2487()));
        if (this.ownerUuid != null) {
            nbt.method_25927("OwnerUUID", this.ownerUuid);
        }

        if (this.selectedItem != null) {
            class_2487 selectedItemNbt = new class_2487();
            selectedItemNbt.method_10566("item", this.selectedItem.item().method_7953(new class_2487()));
            selectedItemNbt.method_10569("weight", this.selectedItem.weight());
            nbt.method_10566("SelectedItem", selectedItemNbt);
        }

    }

    protected void method_5749(class_2487 nbt) {
        // The age test uses the value held before this load, so the saved state is applied only to
        // an instance that has not yet ticked.
        if (this.age == 0 && nbt.method_10545("AnimationState")) {
            this.setAnimationState(nbt.method_10558("AnimationState"));
        }

        if (nbt.method_10545("PackageType")) {
            this.field_6011.method_12778(PACKAGE_TYPE, nbt.method_10558("PackageType"));
        }

        // Missing keys read back as 0 or false, which restarts the sequence from the beginning.
        this.age = nbt.method_10550("Age");
        this.rewardGiven = nbt.method_10577("RewardGiven");
        this.activated = nbt.method_10577("Activated");
        this.field_6011.method_12778(CHOOSE_MODE_ACTIVE, nbt.method_10577("ChooseModeActive"));
        this.chooseModeTickCount = nbt.method_10550("ChooseModeTickCount");
        this.giveCounter = nbt.method_10550("GiveCounter");
        this.currentGiveIndex = nbt.method_10550("CurrentGiveIndex");
        if (nbt.method_25928("OwnerUUID")) {
            this.ownerUuid = nbt.method_25926("OwnerUUID");
        }

        if (nbt.method_10545("SelectedItem")) {
            class_2487 sel = nbt.method_10562("SelectedItem");
            // Rebuilds the chosen item as a new PackageItem from its saved stack and weight.
            class_1799 item = class_1799.method_7915(sel.method_10562("item"));
            int weight = sel.method_10550("weight");
            this.selectedItem = new PackageData.PackageItem(item, weight);
        }

        if (nbt.method_10545("PackageStack")) {
            this.packageStack = class_1799.method_7915(nbt.method_10562("PackageStack"));
        }

        // The data is rebuilt from packageStack after every load.
        this.cachedData = PackageData.fromNbt(this.packageStack.method_7969());
    }

    /**
     * Spawn packet so clients create this entity.
     */
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        // Clearing the flag on a client makes the next tick trigger the newly synced animation.
        if (this.method_37908().method_8608() && data == ANIMATION_STATE) {
            this.animationTriggered = false;
        }

    }

    /**
     * Always false, whatever the entity's state.
     */
    public boolean method_5863() {
        return false;
    }

    /**
     * Returns the held stack itself, not a copy.
     */
    public class_1799 getPackageStack() {
        return this.packageStack;
    }

    public boolean isRewardGiven() {
        return this.rewardGiven;
    }

    public boolean isActivated() {
        return this.activated;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named "controller" with transition length 0; the tick loop triggers
        // animations through this same name.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * "idle" loops; any other state plays "open" once, and the controller always continues.
     */
    private <T extends GeoEntity> PlayState predicate(AnimationState<T> event) {
        String currentState = this.getAnimationState();
        if ("idle".equals(currentState)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("open"));
        }

        return PlayState.CONTINUE;
    }

    static {
        // Registers the tracked keys used by method_5693 and the accessors: two string values and
        // one boolean.
        ANIMATION_STATE = class_2945.method_12791(GachaPackageEntity.class, class_2943.field_13326);
        CHOOSE_MODE_ACTIVE = class_2945.method_12791(GachaPackageEntity.class, class_2943.field_13323);
        PACKAGE_TYPE = class_2945.method_12791(GachaPackageEntity.class, class_2943.field_13326);
    }
}
