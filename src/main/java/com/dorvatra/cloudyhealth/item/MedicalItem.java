package com.dorvatra.cloudyhealth.item;

import com.dorvatra.cloudyhealth.Config;
import com.dorvatra.cloudyhealth.registry.ModAttachments;
import com.dorvatra.cloudyhealth.registry.ModTags;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * A consumable whose use applies a {@link Treatment} plus a sound, a hand animation, and
 * what is left behind - including a chance that the leftover breaks. It can be used on
 * oneself or on another entity.
 */
public class MedicalItem extends Item {
    private final Settings settings;

    public MedicalItem(Item.Properties properties, Settings settings) {
        super(properties);
        this.settings = settings;
    }

    /**
     * Whether a medical item could be applied to this target - the treat-others config allows it at all,
     * and it is a player or creature medical items may be applied to.
     */
    public static boolean canTreat(Player healer, LivingEntity target) {
        Config.TreatOthers mode = Config.get(Config.TREAT_OTHERS);
        // Self-treatment is excluded here; using the item on oneself goes through use and not this
        // check.
        if (mode == Config.TreatOthers.NONE || target == healer || !target.isAlive()) return false;
        // Players and tagged creatures are always treatable while the mode is not NONE; owned pets
        // need PLAYERS_AND_PETS and an owner reference.
        return target instanceof Player
                || target.is(ModTags.TREATABLE)
                || (mode == Config.TreatOthers.PLAYERS_AND_PETS
                && target instanceof OwnableEntity pet && pet.getOwnerReference() != null);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Clears any stale aim so a plain right-click treats the user and not an earlier patient.
        clearTarget(player);
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /**
     * Aims a medical item at another entity and begins the apply animation - the healer holds its
     * use pose but nothing happens until the use finishes. {@link #onUseTick} then enforces the range.
     */
    public void startTreating(Player healer, LivingEntity patient, InteractionHand hand) {
        // The patient is stored by entity id, and NO_TARGET means no patient.
        healer.setData(ModAttachments.TREATMENT_TARGET, patient.getId());
        healer.startUsingItem(hand);

        // Only the server sends the overlay messages.
        if (!healer.level().isClientSide()) {
            Component itemName = healer.getItemInHand(hand).getHoverName();
            healer.sendOverlayMessage(Component.translatable(
                    "message.cloudy_health.treating", patient.getDisplayName(), itemName
            ).withStyle(ChatFormatting.GREEN));
            if (patient instanceof Player patientPlayer) {
                patientPlayer.sendOverlayMessage(Component.translatable(
                        "message.cloudy_health.being_treated", healer.getDisplayName(), itemName
                ).withStyle(ChatFormatting.GREEN));
            }
        }
    }

    private static void clearTarget(LivingEntity healer) {
        // The attachment is written only when set, so clearing an already-clear target changes
        // nothing.
        if (ModAttachments.treatmentTarget(healer) != ModAttachments.NO_TARGET) {
            healer.setData(ModAttachments.TREATMENT_TARGET, ModAttachments.NO_TARGET);
        }
    }

    /**
     * The patient to apply to, checked again against the range and the treat rules - it may
     * have walked off, died, or the rules may have changed since it was aimed at.
     */
    private static @Nullable LivingEntity findPatient(Level level, Player healer, int patientId) {
        double range = Config.get(Config.TREAT_RANGE);
        // Compares squared distances: a range of 4 accepts distanceToSqr up to 16.
        if (level.getEntity(patientId) instanceof LivingEntity patient
                && canTreat(healer, patient) && healer.distanceToSqr(patient) <= range * range) {
            return patient;
        }
        return null;
    }

    /**
     * A player with a patient in their attachment is applying this to them, not to themselves. The use is
     * interrupted as soon as the patient can no longer be treated.
     */
    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack itemStack, int remainingUseDuration) {
        int targetId = ModAttachments.treatmentTarget(user);
        // Without a stored patient, the user treats themselves, and the sounds play at the user.
        if (!(user instanceof Player healer) || targetId == ModAttachments.NO_TARGET) {
            playTimedSounds(level, user, user, itemStack, remainingUseDuration);
            return;
        }

        LivingEntity patient = findPatient(level, healer, targetId);
        if (patient != null) {
            playTimedSounds(level, user, patient, itemStack, remainingUseDuration);
        }

        // Runs every tick on both sides, so the use stops on the client as well; only the server
        // sends the message.
        if (patient == null) {
            clearTarget(healer);
            healer.stopUsingItem();
            if (!level.isClientSide()) {
                healer.sendOverlayMessage(Component.translatable("message.cloudy_health.interrupted")
                        .withStyle(ChatFormatting.RED));
            }
            return;
        }

        if (!(level instanceof ServerLevel serverLevel)) return;
        // Particles appear every tenth tick of the remaining duration.
        if (remainingUseDuration % 10 != 0) return;

        serverLevel.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                patient.getX(), patient.getY() + patient.getBbHeight() * 0.6, patient.getZ(),
                3, 0.3, 0.3, 0.3, 0.0
        );
    }

    private void playTimedSounds(Level level, LivingEntity user, LivingEntity patient, ItemStack stack, int remainingUseDuration) {
        if (level.isClientSide() || settings.timedSounds.isEmpty()) return;

        int total = getUseDuration(stack, user);
        int used = total - remainingUseDuration;
        for (TimedSound timed : settings.timedSounds) {
            // Sounds fire on the tick where progress*total is reached, clamped to total-1 so a
            // progress of 1.0 still plays before the use ends. With total 32 and progress 0.5 that
            // is used == 16.
            if (used == Math.min(total - 1, Math.round(timed.progress * total))) {
                level.playSound(null, patient.getX(), patient.getY(), patient.getZ(), timed.sound, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Letting go early should not leave a healer stuck half-aimed at someone.
     */
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseDuration) {
        clearTarget(user);
        return super.releaseUsing(stack, level, user, remainingUseDuration);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        LivingEntity patient = user;
        if (user instanceof Player healer) {
            int targetId = ModAttachments.treatmentTarget(healer);
            // The target is cleared before it is checked, so a failed finish leaves no stale aim.
            clearTarget(healer);
            if (targetId != ModAttachments.NO_TARGET) {
                patient = findPatient(level, healer, targetId);
                // The stack is returned unchanged, so an out-of-range or invalid patient costs
                // nothing.
                if (patient == null) return stack;
            }
        }

        if (level instanceof ServerLevel serverLevel) {
            settings.treatment.apply(serverLevel, patient);
            if (settings.sound != null) {
                level.playSound(null, patient.getX(), patient.getY(), patient.getZ(), settings.sound, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            if (patient != user) announceTreated(serverLevel, user, patient, stack);
        }

        // Damageable items lose durability instead of count and leave no remainder.
        if (stack.isDamageableItem()) {
            stack.hurtAndBreak(1, user, user.getUsedItemHand());
            return stack;
        }

        // Remainders only go to players; other users just consume one.
        if (user instanceof Player player && settings.remainder != null) {
            Item result = breaks(level, user)
                    ? settings.brokenRemainder.get()
                    : settings.remainder.get();
            // createFilledResult shrinks the stack and returns or gives the leftover.
            return ItemUtils.createFilledResult(stack, player, new ItemStack(result));
        }

        stack.consume(1, user);
        return stack;
    }

    /**
     * Applies this item to a player immediately, for auto-use - no use animation, just the treatment,
     * its timed sounds and its remainder.
     */
    public void injectNow(ServerLevel level, Player player) {
        // This does not consume the item itself; the caller is responsible for that.
        settings.treatment.apply(level, player);
        for (TimedSound timed : settings.timedSounds) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(), timed.sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        player.sendOverlayMessage(Component.translatable(
                "message.cloudy_health.auto_injected", getName(new ItemStack(this))
        ).withStyle(ChatFormatting.GREEN));

        // The leftover goes into the inventory, or is dropped when the inventory is full.
        if (settings.remainder != null) {
            // The break roll may play a glass sound at the player.
            ItemStack leftover = new ItemStack(breaks(level, player)
                    ? settings.brokenRemainder.get()
                    : settings.remainder.get());
            if (!player.getInventory().add(leftover)) player.drop(leftover, false);
        }
    }

    /**
     * Rolls whether the leftover breaks, playing a glass-break sound when it does. Always false
     * when this item has no broken remainder.
     */
    private boolean breaks(Level level, LivingEntity user) {
        // The chance is a probability in 0..1: nextFloat is in [0,1), so 0 never breaks and 1
        // always breaks.
        if (settings.brokenRemainder == null || user.getRandom().nextFloat() >= settings.breakChance.get()) {
            return false;
        }
        level.playSound(null, user.getX(), user.getY(), user.getZ(), SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 0.6F, 1.4F);
        return true;
    }

    private static void announceTreated(ServerLevel level, LivingEntity healer, LivingEntity patient, ItemStack stack) {
        level.sendParticles(
                ParticleTypes.HEART,
                patient.getX(), patient.getY() + patient.getBbHeight() * 0.8, patient.getZ(),
                5, 0.3, 0.3, 0.3, 0.0
        );

        Component name = stack.getHoverName();
        if (healer instanceof Player player) {
            player.sendOverlayMessage(Component.translatable(
                    "message.cloudy_health.treated", patient.getDisplayName(), name
            ).withStyle(ChatFormatting.GREEN));
        }
        if (patient instanceof Player player) {
            player.sendOverlayMessage(Component.translatable(
                    "message.cloudy_health.was_treated", healer.getDisplayName(), name
            ).withStyle(ChatFormatting.GREEN));
        }
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        // A treatment animation drives the healer's arm itself, so the vanilla use pose is turned off.
        return settings.treatmentAnimation == TreatmentAnimation.NONE ? settings.animation : ItemUseAnimation.NONE;
    }

    /**
     * The arm pose to play while this item is applied.
     */
    public TreatmentAnimation treatmentAnimation() {
        return settings.treatmentAnimation;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // Read on every call, so a config-backed supplier takes effect without reregistering.
        return settings.useTicks.getAsInt();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> consumer, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, consumer, flag);
        settings.tooltip.forEach(line -> consumer.accept(line.get().copy().withStyle(ChatFormatting.GRAY)));
    }

    /**
     * A sound played this far into the use.
     */
    private record TimedSound(float progress, SoundEvent sound) {
    }

    /**
     * The parts of a medical item that vary, set through a fluent builder.
     */
    public static class Settings {
        private final Treatment treatment;
        /**
         * A duration of 32 ticks matches the vanilla eating time.
         */
        private IntSupplier useTicks = () -> 32;
        private ItemUseAnimation animation = ItemUseAnimation.NONE;
        private TreatmentAnimation treatmentAnimation = TreatmentAnimation.NONE;
        private @Nullable SoundEvent sound;
        private @Nullable Supplier<? extends Item> remainder;
        private @Nullable Supplier<? extends Item> brokenRemainder;
        /**
         * Defaults to never breaking until breaksInto sets a chance.
         */
        private Supplier<Float> breakChance = () -> 0.0F;
        private final List<Supplier<Component>> tooltip = new ArrayList<>();
        private final List<TimedSound> timedSounds = new ArrayList<>();

        public Settings(Treatment treatment) {
            this.treatment = treatment;
        }

        /**
         * Sets the use duration in ticks; the default is 32.
         */
        public Settings useTicks(IntSupplier useTicks) {
            this.useTicks = useTicks;
            return this;
        }

        public Settings animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }

        /**
         * An arm pose played while the item is applied. When set, it replaces the vanilla use animation.
         */
        public Settings animation(TreatmentAnimation treatmentAnimation) {
            this.treatmentAnimation = treatmentAnimation;
            return this;
        }

        public Settings sound(SoundEvent sound) {
            this.sound = sound;
            return this;
        }

        /**
         * A sound played partway through the use.
         *
         * @param progress 0..1 through the use.
         */
        public Settings soundAt(float progress, SoundEvent sound) {
            timedSounds.add(new TimedSound(progress, sound));
            return this;
        }

        /**
         * Returned (instead of an empty container) when used up, like a glass bottle after a potion.
         */
        public Settings remainder(Supplier<? extends Item> remainder) {
            this.remainder = remainder;
            return this;
        }

        /**
         * What is returned instead of the remainder when it breaks, and the chance of that happening.
         */
        public Settings breaksInto(Supplier<? extends Item> brokenRemainder, Supplier<Float> chance) {
            this.brokenRemainder = brokenRemainder;
            this.breakChance = chance;
            return this;
        }

        /**
         * Adds a gray tooltip line.
         */
        public Settings tooltip(Supplier<Component> line) {
            tooltip.add(line);
            return this;
        }
    }
}
