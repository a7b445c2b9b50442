/*
 * Registers the two extended screen handler types for the package edit and package choose screens.
 * Each factory passes the extra data buffer sent with the open request straight to its handler's
 * constructor.
 */
package com.cyvidex.redtale.init;

import com.cyvidex.redtale.Redtale;
import com.cyvidex.redtale.screen.PackageChooseScreenHandler;
import com.cyvidex.redtale.screen.PackageEditScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class ModScreenHandlers {
    /**
     * With an extended type, the opening side sends extra data along, and the receiving side's
     * factory gets that data as buf, which lets the handler rebuild the package state.
     */
    public static final ExtendedScreenHandlerType<PackageEditScreenHandler> PACKAGE_EDIT_SCREEN =
        class_2378.method_10230(
            class_7923.field_41187,
            Redtale.id("package_edit"),
            new ExtendedScreenHandlerType<>(
                (syncId, inventory, buf) -> new PackageEditScreenHandler(syncId, inventory, buf)
            )
        );
    
    public static final ExtendedScreenHandlerType<PackageChooseScreenHandler> PACKAGE_CHOOSE_SCREEN =
        class_2378.method_10230(
            class_7923.field_41187,
            Redtale.id("package_choose"),
            new ExtendedScreenHandlerType<>(
                (syncId, inventory, buf) -> {
                    // Writes a line to standard error every time a choose handler is created
                    // through this factory, including its sync ID.
                    System.err.println("🔥🔥 [ModScreenHandlers] FACTORY CALLED! syncId=" + syncId);
                    return new PackageChooseScreenHandler(syncId, inventory, buf);
                }
            )
        );
    
    /**
     * Only logs. Calling it initializes the class, which registers both screen handler types
     * through the static fields above.
     */
    public static void register() {
        Redtale.LOGGER.info("✅ Registered Redtale screen handlers");
    }
}
