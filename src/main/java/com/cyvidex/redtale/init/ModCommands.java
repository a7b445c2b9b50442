/*
 * Registers the operator-only /redtale command tree, which edits the bound-item list held by
 * BoundItemsConfig. It has four subcommands: reload, add, remove and list. Add and remove accept
 * either an item ID or the keyword "hand". The keyword is turned into the registry ID of the
 * executing player's main-hand item before the list is touched. Each subcommand returns 1 on
 * success and 0 on a rejected or failed request, and it reports the outcome to the command source
 * in chat.
 */
package com.cyvidex.redtale.init;

import com.cyvidex.redtale.Redtale;
import com.cyvidex.redtale.bound.BoundItemsConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class ModCommands {

    /**
     * Suggestions for remove: the IDs now in the bound list that match what has been typed, plus
     * the literal "hand" as a shortcut for the held item.
     */
    private static final SuggestionProvider<class_2168> BOUND_ITEM_SUGGESTIONS =
            (context, builder) -> {
                class_2172.method_9265(BoundItemsConfig.getBoundItems(), builder);
		builder.suggest("hand");
                return builder.buildFuture();
            };

    /**
     * Returns the registry ID string (for example "minecraft:diamond") of the item in the source
     * player's main hand. It returns null when the command does not come from a player, such as
     * the server console, or when the main hand is empty, so callers must treat null as "nothing
     * to use".
     */
    private static String resolveHandItem(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return null;
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) return null;
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * The whole tree requires permission level 4, so only top-level operators or the console can
     * run any of the subcommands.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("redtale")
                .requires(source -> source.method_9259(4))
                
                // /redtale reload
                .then(class_2170.method_9247("reload")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            try {
                                // Load may throw, and the catch below turns any exception into a
                                // red chat message and a logged stack trace instead of a command
                                // crash.
                                BoundItemsConfig.load();
                                // The true flag also broadcasts the feedback to other operators.
                                // The message lists the freshly reloaded bound items.
                                source.method_9226(() -> class_2561.method_43470("§a成功重新加载绑定物品配置！当前绑定物品: " +
                                        BoundItemsConfig.getBoundItems()), true);
                                Redtale.LOGGER.info("Bound items config reloaded by {}", source.method_9214());
                                return 1;
                            } catch (Exception e) {
                                source.method_9226(() -> class_2561.method_43470("§c重新加载失败，请查看日志"), true);
                                Redtale.LOGGER.error("Failed to reload bound items config", e);
                                return 0;
                            }
                        })
                )
                
                // /redtale add <item>
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                .suggests((context, builder) -> {
									builder.suggest("hand");
									return class_2172.method_9264(
                                        class_7923.field_41178.method_10235().stream().map(class_2960::toString),
                                        builder);
								})
                                .executes(context -> {
                                    // The argument is a greedy string, so it takes the whole rest
                                    // of the input, spaces included, as one item ID.
                                    String rawItemId = StringArgumentType.getString(context, "item");
                                    class_2168 source = context.getSource();
									String itemId;
									// The exact word "hand" is a keyword rather than an ID. If the
									// sender holds nothing, or is not a player, the command fails
									// here with 0.
									if ("hand".equals(rawItemId)) {
										String handItemId = resolveHandItem(source);
										if (handItemId == null) {
											source.method_9226(() -> class_2561.method_43470(
												"§c手上没有物品"), true);
											return 0;
										}
										itemId = handItemId;
									} else {
										itemId = rawItemId;
									}
                                    // Only the presence of a colon is checked: "diamond" is
                                    // rejected, while "minecraft:diamond" is accepted. Whether the
                                    // ID names a real registered item is not checked.
                                    if (!itemId.contains(":")) {
                                        source.method_9226(() -> class_2561.method_43470(
                                                "§c物品ID格式错误，应为 命名空间:路径，例如 minecraft:diamond"), true);
                                        return 0;
                                    }
                                    BoundItemsConfig.addBoundItem(itemId);
                                    source.method_9226(() -> class_2561.method_43470("§a已添加 §e" + itemId +
                                            " §a到绑定列表"), true);
                                    Redtale.LOGGER.info("Added bound item {} by {}",
                                            itemId, source.method_9214());
                                    return 1;
                                })
                        )
                )
                
                // /redtale remove <item>
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                .suggests(BOUND_ITEM_SUGGESTIONS)
                                .executes(context -> {
                                    // Uses the same "hand" resolution as add, but no colon check
                                    // follows, because membership in the list below already
                                    // rejects malformed IDs.
                                    String rawItemId = StringArgumentType.getString(context, "item");
                                    class_2168 source = context.getSource();
									String itemId;
									if ("hand".equals(rawItemId)) {
										String handItemId = resolveHandItem(source);
										if (handItemId == null) {
											source.method_9226(() -> class_2561.method_43470(
												"§c手上没有物品"), true);
											return 0;
										}
										itemId = handItemId;
									} else {
										itemId = rawItemId;
									}
                                    // The membership check comes first, so removing an ID that is
                                    // not bound gives a clear error and returns 0 instead of
                                    // reporting success.
                                    if (!BoundItemsConfig.getBoundItems().contains(itemId)) {
                                        source.method_9226(() -> class_2561.method_43470("§c物品 " + itemId +
                                                " 不在绑定列表中"), true);
                                        return 0;
                                    }
                                    BoundItemsConfig.removeBoundItem(itemId);
                                    source.method_9226(() -> class_2561.method_43470("§a已从绑定列表移除 §e" + itemId), true);
                                    Redtale.LOGGER.info("Removed bound item {} by {}",
                                            itemId, source.method_9214());
                                    return 1;
                                })
                        )
                )
                
                // /redtale list
                .then(class_2170.method_9247("list")
                        .executes(context -> {
                            class_2168 source = context.getSource();
                            // The list is printed with the collection's default toString form, for
                            // example [minecraft:diamond, minecraft:stick].
                            String list = BoundItemsConfig.getBoundItems().toString();
                            // The false flag keeps this read-only query out of other operators'
                            // chat, unlike the editing subcommands.
                            source.method_9226(() -> class_2561.method_43470("§a当前绑定物品列表: §e" + list), false);
                            return 1;
                        })
                )
        );
    }
}
