/*
 * Defines a grave block that holds a GraveBlockEntity, faces one of the four horizontal
 * directions, and lets a player revive the stored boss by using the matching item on it. Its
 * outline and collision use one shape per facing, built once at class load by rotating the
 * south-facing base-and-stone shape. Server-side ticks are forwarded to GraveBlockEntity.tick.
 * Both use paths go through handleInteraction, which checks the cooldown, then the revive item,
 * then asks the entity to revive the boss, and takes one item only when that succeeds.
 */
package com.Selbevan.custom_boss_rematch.block;

import com.Selbevan.custom_boss_rematch.block.entity.GraveBlockEntity;
import com.Selbevan.custom_boss_rematch.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class GraveBlock extends BaseEntityBlock {
    /**
     * Built by simpleCodec from the block properties alone; codec() returns it.
     */
    public static final MapCodec<GraveBlock> CODEC = simpleCodec(GraveBlock::new);
    /**
     * Horizontal only, so the state never holds UP or DOWN.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    // Base: plataforma de pedra 16x5x16
    private static final VoxelShape BASE_SHAPE = Block.box(0, 0, 0, 16, 5, 16);

    // Pedra: 8x11x6 (Z=10 a Z=16)
    private static final VoxelShape STONE_SHAPE = Block.box(4, 5, 10, 12, 16, 16);

    /**
     * South-facing shape: the stone stands on the Z=10..16 edge, which is the south side of the
     * block.
     */
    private static final VoxelShape SOUTH_SHAPE = Shapes.or(BASE_SHAPE, STONE_SHAPE);
    /**
     * Each rotation step maps a box's (x, z) to (16 - z, x) in pixels. The stone at x 4..12, z
     * 10..16 becomes x 0..6, z 4..12 after one step (west edge, used for WEST). After two steps it
     * is x 4..12, z 0..6 (north edge), and after three it is x 10..16, z 4..12 (east edge). So the
     * stone always sits on the side that FACING names.
     */
    private static final VoxelShape NORTH_SHAPE = rotateShape(SOUTH_SHAPE, 180);
    private static final VoxelShape EAST_SHAPE = rotateShape(SOUTH_SHAPE, 270);
    private static final VoxelShape WEST_SHAPE = rotateShape(SOUTH_SHAPE, 90);

    public GraveBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // SOUTH is the default facing, matching SOUTH_SHAPE and the entity's own fallback facing.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.SOUTH));
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // MODEL makes the block draw from its block model; BaseEntityBlock otherwise renders as
        // invisible.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The new entity starts with no boss data and takes its facing from the given state.
        return new GraveBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no client ticker, so the cooldown countdown and the protection registration run
        // only on the server.
        if (level.isClientSide()) {
            return null;
        }

        // createTickerHelper returns null when type is not the grave type, so the lambda
        // only sees grave entities.
        return createTickerHelper(
                type,
                ModBlockEntities.GRAVE.get(),
                (tickLevel, tickPos, tickState, blockEntity) -> {
                    // The pattern both checks the level and narrows it to the ServerLevel that the
                    // entity's tick takes.
                    if (tickLevel instanceof ServerLevel serverLevel) {
                        GraveBlockEntity.tick(serverLevel, tickPos, tickState, blockEntity);
                    }
                }
        );
    }



    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Outline and collision return the same rotated shape, so what the player bumps into
        // matches what is highlighted.
        return getShapeForDirection(state.getValue(FACING));
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShapeForDirection(state.getValue(FACING));
    }

    private static VoxelShape getShapeForDirection(Direction facing) {
        return switch (facing) {
            case NORTH -> NORTH_SHAPE;
            case EAST -> EAST_SHAPE;
            case WEST -> WEST_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            // FACING is horizontal, so this branch only covers UP and DOWN to make the switch
            // complete.
            default -> SOUTH_SHAPE;
        };
    }

    // Rotates the shape around the Y axis in 90-degree steps
    private static VoxelShape rotateShape(VoxelShape shape, int degrees) {
        // One-element arrays act as holders that the forAllBoxes lambda can assign to. Integer
        // division cuts degrees to whole quarter turns, so 270 gives three steps. Anything under
        // 90 runs no step and returns an empty shape.
        VoxelShape[] result = new VoxelShape[]{Shapes.empty()};
        int times = degrees / 90;

        for (int i = 0; i < times; i++) {
            VoxelShape[] rotated = new VoxelShape[]{Shapes.empty()};
            // Each box turns a quarter turn clockwise seen from above: new X spans 1 - maxZ to 1 -
            // minZ, new Z spans minX to maxX, and Y stays the same. The values are scaled from
            // block units to pixels for Block.box, and the turned boxes are unioned into one
            // shape.
            shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
                rotated[0] = Shapes.or(rotated[0],
                        Block.box(
                                Math.round((1 - maxZ) * 16),
                                Math.round(minY * 16),
                                Math.round(minX * 16),
                                Math.round((1 - minZ) * 16),
                                Math.round(maxY * 16),
                                Math.round(maxX * 16)
                        ));
            });
            result[0] = rotated[0];
            // Feeding the output back in makes each loop step turn the previous step's result.
            shape = rotated[0];
        }

        return result[0];
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return handleInteraction(level, pos, player, hand, stack);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // This path gets no stack, so it reads the main hand itself; result() converts to the
        // plain InteractionResult this method returns.
        ItemStack mainHandStack = player.getItemInHand(InteractionHand.MAIN_HAND);
        return handleInteraction(level, pos, player, InteractionHand.MAIN_HAND, mainHandStack).result();
    }

    private ItemInteractionResult handleInteraction(Level level, BlockPos pos, Player player,
                                                    InteractionHand hand, ItemStack stack) {
        // The client answers SUCCESS without touching the entity; every check and the spawn happen
        // on the server.
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }

        // With no grave entity at pos, the click falls through to default block handling instead
        // of being consumed.
        if (!(level.getBlockEntity(pos) instanceof GraveBlockEntity grave)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // The cooldown is checked before the item, so a player holding the right item during
        // cooldown only sees the remaining seconds. The true flag shows the message on the action
        // bar.
        if (grave.isOnCooldown()) {
            player.displayClientMessage(
                    Component.translatable("message.custom_boss_rematch.cooldown", grave.getRemainingCooldownSeconds()),
                    true
            );
            return ItemInteractionResult.CONSUME;
        }

        // A wrong or empty hand, or a grave without boss data, shows the expected item name and
        // consumes nothing.
        if (!grave.isCorrectReviveItem(stack)) {
            player.displayClientMessage(
                    Component.translatable("message.custom_boss_rematch.required_item", grave.getReviveItemName()),
                    true
            );
            return ItemInteractionResult.CONSUME;
        }

        if (level instanceof ServerLevel serverLevel) {
            // One item is taken only when revive returns true and the player lacks instant build.
            // A failed spawn still returns CONSUME but keeps the item.
            if (grave.revive(serverLevel, pos)) {
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
            }
            return ItemInteractionResult.CONSUME;
        }

        return ItemInteractionResult.CONSUME;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Keeps FACING in step when the block is rotated; the entity copies the new facing on its
        // next tick.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror is applied as the rotation it yields for the current facing, reusing rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }
}
