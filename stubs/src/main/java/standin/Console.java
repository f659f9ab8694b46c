// Stand-in for the game's client: starts the mods and a server, then acts as the player, a command a line.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class Console {
    public final MinecraftServer server;
    public final Player player;
    private final PrintStream out;
    private ServerLevel level;

    public Console(MinecraftServer server, PrintStream out) {
        this.server = server;
        this.out = out;
        level = server.overworld();
        player = new Player(level, out);
    }

    // Arguments: the datapack folders.
    public static void main(String[] args) throws Exception {
        Loader.load();
        Console console = new Console(new MinecraftServer(Arrays.stream(args).map(Path::of).toList()), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.run(line);
        }
        console.server.stopServer();
    }

    public void run(String line) {
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "in" -> {
                    level = level(args[1]);
                    player.setLevel(level);
                    out.println("In " + level.dimension().location());
                }
                case "reload" -> {
                    server.reloadResources();
                    out.println("Reloaded the datapacks");
                }
                case "summon" -> {
                    Entity entity = get(BuiltInRegistries.ENTITY_TYPE, args[1]).create(level);
                    entity.moveTo(number(args[2]), number(args[3]), number(args[4]), 0, 0);
                    out.println(level.addFreshEntity(entity) ? "Summoned " + describe(entity) : "The summon was cancelled");
                }
                case "tp" -> {
                    Entity entity = entity(args[1]);
                    ServerLevel from = (ServerLevel) entity.level();
                    ServerLevel to = args.length > 5 ? level(args[5]) : from;
                    entity.moveTo(number(args[2]), number(args[3]), number(args[4]), entity.getYRot(), 0);
                    // Unlike the game's change of dimension, no travel event is posted and the
                    // same entity, with its id, moves over.
                    if (to != from) {
                        from.getAllEntities().remove(entity);
                        to.addFreshEntity(entity);
                    }
                    out.println("Teleported " + describe(entity));
                }
                case "kill" -> {
                    Entity entity = entity(args[1]);
                    if (entity instanceof LivingEntity living) {
                        // Unlike the game, cancelling this death event does not keep the entity
                        // alive, because it is removed either way.
                        NeoForge.EVENT_BUS.post(new LivingDeathEvent(living));
                    }
                    ((ServerLevel) entity.level()).getAllEntities().remove(entity);
                    out.println("Killed " + describe(entity));
                }
                case "use" -> {
                    player.setItemInHand(InteractionHand.MAIN_HAND, args.length > 4
                            ? new ItemStack(get(BuiltInRegistries.ITEM, args[4]), args.length > 5 ? Integer.parseInt(args[5]) : 1)
                            : ItemStack.EMPTY);
                    BlockHitResult hit = new BlockHitResult(pos(args));
                    BlockState state = level.getBlockState(hit.getBlockPos());
                    // Unlike the game, no right-click event is posted before the block is used.
                    ItemInteractionResult result = state.useItemOn(player.getItemInHand(InteractionHand.MAIN_HAND),
                            level, player, InteractionHand.MAIN_HAND, hit);
                    out.println("Used " + state + ": " + (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                            ? state.useWithoutItem(level, player, hit) : result.result())
                            + "; in hand: " + player.getItemInHand(InteractionHand.MAIN_HAND));
                }
                case "break" -> {
                    BlockPos pos = pos(args);
                    BlockState state = level.getBlockState(pos);
                    // Unlike a player's break in the game, this break gives no drops and makes no
                    // tool check.
                    boolean broken = !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state)).isCanceled()
                            && level.removeBlock(pos, false);
                    out.println((broken ? "Broke " : "Could not break ") + state);
                }
                case "setblock" -> out.println(level.setBlock(pos(args), get(BuiltInRegistries.BLOCK, args[4]).defaultBlockState(), 3)
                        ? "Set " + args[4] : "Could not set " + args[4] + " there");
                case "gamemode" -> {
                    // Only instabuild changes here, while the game's creative mode also grants
                    // flight and invulnerability.
                    player.getAbilities().instabuild = args[1].equals("creative");
                    out.println("Game mode " + (player.getAbilities().instabuild ? "creative" : "survival"));
                }
                case "tick" -> {
                    int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                    for (int i = 0; i < ticks; i++) {
                        server.tickServer();
                    }
                    out.println("Ticked " + ticks);
                }
                case "block" -> {
                    BlockPos pos = pos(args);
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    out.println(level.getBlockState(pos)
                            + (blockEntity == null ? "" : " " + blockEntity.saveWithoutMetadata(level.registryAccess())));
                }
                case "entities" -> server.getAllLevels().forEach(each -> each.getAllEntities()
                        .forEach(entity -> out.println(describe(entity) + " " + entity.getPersistentData())));
                default -> out.println("Unknown command: " + args[0]);
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e.getMessage());
        }
    }

    private ServerLevel level(String name) {
        ServerLevel found = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.tryParse(name)));
        if (found == null) {
            throw new IllegalArgumentException("Unknown dimension " + name);
        }
        return found;
    }

    private static <T> T get(Registry<T> registry, String id) {
        return registry.getOptional(ResourceLocation.tryParse(id)).orElseThrow(() -> new IllegalArgumentException("Unknown id " + id));
    }

    private Entity entity(String number) {
        int id = Integer.parseInt(number);
        for (ServerLevel each : server.getAllLevels()) {
            for (Entity entity : each.getAllEntities()) {
                if (entity.getId() == id) {
                    return entity;
                }
            }
        }
        throw new IllegalArgumentException("No entity " + number);
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private static BlockPos pos(String[] args) {
        return new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    private static String describe(Entity entity) {
        return "#" + entity.getId() + " " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType())
                + " in " + entity.level().dimension().location() + " at " + entity.getX() + " " + entity.getY() + " " + entity.getZ()
                + " facing " + entity.getYRot();
    }
}
