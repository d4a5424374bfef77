/*
 * Animates a loyalty points progress card from the points stored in shared preferences to the
 * points in a new PointsItem. bind compares the two values and, on a change, starts a value
 * animation whose end hands off to one of two paths: a plain caption fade-in, or a reward
 * sequence. The reward sequence grows the card, shows the secondary button, collapses the bar to
 * zero, then counts up to the new points. The shared animatorSet holds the looping pulse started
 * with the count, and later steps cancel it. Stored points are saved only once the first count
 * ends, so a later bind with the same model takes the static branch.
 */
package app.rewards.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation

import com.normerio.R
import com.normerio.domain.logic.LoyaltyPointsLogic
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs

import app.navigation.dpToPx
import app.navigation.runWhenLaidOut
import app.navigation.setVisibleIf
import app.ui.binding.ProgressCardBinding
import app.ui.list.PointsItem

/**
 * Holds the stored-points source and the pulse set that spans several callbacks; the companion
 * sizes are not read by any member here.
 */
class RewardAnimator(
    private val sharedPrefs: NormerioSharedPrefs,
) {

    /**
     * Reused for the infinite pulse so that runRewardPulse and showMessageAnimated can cancel it
     * from later callbacks.
     */
    private val animatorSet = AnimatorSet()

    /**
     * Entry point. Binds the UI model and decides if points animation is required.
     */
    fun bind(uiModel: PointsItem, binding: ProgressCardBinding) {
        // For example, stored 80 and model 120 animate, while stored 120 and model 120 only bind
        // the model and show 120.
        if (hasPointsChanged(uiModel)) {
            binding.setProgressModel(uiModel)
            // The bar first shows the stored value, so the animation visibly starts from the old
            // points.
            setPoints(getUserPoints(), binding)
            startPointsUpdate(uiModel, binding)
        } else {
            binding.setProgressModel(uiModel)
            setPoints(uiModel.getUserPoints(), binding)
        }
    }

    /**
     * Triggered only when user points changed.
     */
    private fun startPointsUpdate(uiModel: PointsItem, binding: ProgressCardBinding) {
        // A stored value above the model's value takes the reward path: stored 150 and model 30
        // give true, stored 80 and model 120 give false.
        val hasNewReward = getUserPoints() > uiModel.getUserPoints()

        applyUiModel(uiModel, binding, hasNewReward)

        // On the reward path the bar fills to the maximum before collapsing, so with stored 150
        // and max 200 it runs 150 to 200 and only later shows 30.
        val targetPoints =
            if (hasNewReward) uiModel.getMaximumPoints() else uiModel.getUserPoints()

        // This 250 ms post plus the animator's own 250 ms start delay gives about half a second
        // before the numbers start moving.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                startPointsAnimator(
                    target = targetPoints,
                    hasNewReward = hasNewReward,
                    uiModel = uiModel,
                    binding = binding,
                )
            },
            250L
        )
    }

    private fun startPointsAnimator(
        target: Int,
        hasNewReward: Boolean,
        uiModel: PointsItem,
        binding: ProgressCardBinding,
    ) {
        // Starts from the stored points, not the model's, matching what setPoints drew in bind.
        val animator = ValueAnimator.ofInt(getUserPoints(), target).apply {
            duration = 1_200
            interpolator = AccelerateInterpolator()
            startDelay = 250

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    showRewardState(
                        hasNewReward = hasNewReward,
                        uiModel = uiModel,
                        binding = binding
                    )
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // The pulse animators repeat forever, so they keep running after this count
                    // ends until a later step cancels animatorSet.
                    animatorSet.playTogether(
                        arrayListOf<Animator>(
                            createPulseAnimator(binding.container),
                            createPulseAnimator(binding.footerText)
                        )
                    )
                    animatorSet.start()
                    binding.container.startAnimation(
                        loadRewardAnimation { binding.container.context }
                    )
                }
            })

            // Each frame updates both the bar and the header text with the current integer value.
            addUpdateListener { animation ->
                (animation.animatedValue as? Int)?.let {
                    setPoints(it, binding)
                    setProgressHeader(it, binding)
                }
            }
        }

        animator.start()
    }

    /* -------------------- Core UI setup -------------------- */

    private fun applyUiModel(
        uiModel: PointsItem,
        binding: ProgressCardBinding,
        hasNewReward : Boolean,
    ) = with(binding) {
        // The caption is cleared here because it is filled again only at the end of the sequence.
        bindRewardValue(uiModel, binding)
        clearMessage(binding)
        bindTitle(uiModel, binding)
        setProgressHeader(getUserPoints(), binding)
        setProgressMax(getUserPoints(), uiModel.getMaximumPoints(), binding)
        // On the reward path the button stays hidden here because prepareRewardButton reveals it
        // later with a fade.
        secondaryButton.setVisibleIf(!hasNewReward && uiModel.isRewardsAvailable())
    }

    private fun hasPointsChanged(uiModel: PointsItem): Boolean =
        uiModel.getUserPoints() != getUserPoints()

    /**
     * Runs after the secondary button has faded in; it empties the bar and hides the icons and
     * values, and its end starts animateNewPoints.
     */
    private fun playRewardCollapse(uiModel: PointsItem, proBinding:ProgressCardBinding){
        val endCircle = proBinding.progressBar.apply{
            rotation = 180f
        }

        // Counts the bar down from the maximum to 0 over 600 ms while the bar is turned 180
        // degrees.
        val animatorCircleToZero = ValueAnimator.ofInt(uiModel.getMaximumPoints(), 0).apply {
            duration = 600
            interpolator = AccelerateInterpolator()
            addUpdateListener { onCollapseUpdate(proBinding, it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animateNewPoints(uiModel, proBinding)
                }
            })
        }

        val leftIconScale = createScaleAnimator(proBinding.leftIcon, 1f, 100)
        val rightIconScale = createScaleAnimator(proBinding.rightIcon, 1f, 100)
        val iconScale = createScaleAnimator(proBinding.iconView, 1f, 100)

        // Icons return to normal scale one after another (3 × 100 ms), then the footer and
        // container shrink to 0 in 200 ms, so the hide finishes at about 500 ms, before the 600 ms
        // countdown ends.
        val animatorSetUpdateUI = AnimatorSet().apply{
            this.playSequentially(arrayListOf<Animator>(
                iconScale,
                rightIconScale,
                leftIconScale,
                createHideSet(proBinding),
            ))
        }

        animatorCircleToZero.start()
        animatorSetUpdateUI.start()
    }

    /* -------------------- State transitions -------------------- */

    private fun showRewardState(
        hasNewReward: Boolean,
        uiModel: PointsItem,
        binding: ProgressCardBinding,
    ) {
        // Saving here makes the model's points the new baseline for the next bind.
        saveUserPoints(uiModel)

        if (hasNewReward) {
            prepareRewardButton(uiModel, binding)
        } else {
            showMessageAnimated(
                message = uiModel.getBody(),
                hasNewReward = false,
                binding = binding,
                uiModel = uiModel,
            )
        }
    }

    /**
     * Pins the card at its current height so that onHeightUpdate can grow it from a known starting
     * value.
     */
    private fun prepareRewardButton(uiModel: PointsItem, binding: ProgressCardBinding) = with(binding) {
        val frameHeight = cardView.height
        // INVISIBLE keeps the button in layout, so it gets a measured height that runRewardPulse
        // adds to the card height.
        secondaryButton.visibility = View.INVISIBLE

        cardView.layoutParams =
            cardView.layoutParams.apply {
                height = frameHeight
            }

        // Waits for layout so that secondaryButton.height and its margin have values before they
        // are read.
        secondaryButton.runWhenLaidOut {
            runRewardPulse(binding, frameHeight, uiModel)
        }
    }

    /* -------------------- Animations -------------------- */

    private fun runRewardPulse(
        binding: ProgressCardBinding,
        frameHeight: Int,
        uiModel: PointsItem,
    ) = with(binding) {
        // Scales the left, right and center icons one after another to growing sizes, 250 ms each.
        val scaleLeft = createScaleAnimator(leftIcon, 1.2f, 250)
        val scaleRight = createScaleAnimator(rightIcon, 1.4f, 250)
        val scaleCenter = createScaleAnimator(iconView, 1.6f, 250)

        val ptgAnimatorSet = AnimatorSet().apply {
            playSequentially(scaleLeft, scaleRight, scaleCenter)
        }

        // The target height is the card height plus the button height plus the button's top
        // margin, if it has one; for example 300 + 48 + 8 grows the card to 356.
        val targetHeight = frameHeight + secondaryButton.height
        val animatorHeight = ValueAnimator.ofInt(
            frameHeight,
            targetHeight + ((secondaryButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        ).apply {
            duration = 1_200
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Only after the card has grown to fit the button does the reward caption
                    // appear, with hasNewReward true, which then reveals the button.
                    showMessageAnimated(
                        message = binding.root.context.getString(R.string.earn_yourreward),
                        hasNewReward = true,
                        binding = binding,
                        uiModel = uiModel,
                    )
                }
            })
            addUpdateListener { onHeightUpdate(binding, it) }
        }

        // cancel pulse
        animatorSet.cancel()
        // Removes the view animation started from loadRewardAnimation, which cancelling
        // animatorSet does not stop.
        binding.container.clearAnimation()

        ptgAnimatorSet.start()
        animatorHeight.start()
    }

    private fun showMessageAnimated(
        message: String,
        hasNewReward: Boolean,
        binding: ProgressCardBinding,
        uiModel: PointsItem
    ) = with(binding) {
        captionText.text = message

        // Slides the caption in from 1.2 times its own height above its resting place.
        val animationTransIn = TranslateAnimation(
            0f, 0f,
            -1.2f * captionText.height,
            0f
        )
        // false makes each child keep its own interpolator, so the fade accelerates while the
        // slide bounces; fillAfter keeps the final visible state.
        captionText.startAnimation(AnimationSet(false).apply {
            addAnimation(
                AlphaAnimation(0f, 1f).apply {
                    interpolator = AccelerateInterpolator()
                    fillAfter = true
                }
            )
            addAnimation(
                animationTransIn.apply {
                    interpolator = BounceInterpolator()
                    fillAfter = true
                }
            )
            setDuration(600)
        })

        // show secondary button
        if (hasNewReward) {
            secondaryButton.visibility = View.VISIBLE
            secondaryButton.startAnimation(
                AlphaAnimation(0f, 1f).apply {
                    duration = 600
                    fillAfter = true
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) = Unit
                        override fun onAnimationRepeat(animation: Animation?) = Unit
                        // The collapse begins only after the button has fully faded in, chaining
                        // the reward sequence onward.
                        override fun onAnimationEnd(animation: Animation?) {
                            // After text + button shown -> animate collapse
                            playRewardCollapse(uiModel, binding)
                        }
                    })

                }
            )
        } else {
            // reset pulse for idle state
            animatorSet.cancel()
            // On the non-reward path this ends the pulse started in startPointsAnimator, leaving
            // the card at rest.
            binding.container.clearAnimation()
        }
    }

    /**
     * Only the bar follows the countdown; the header text keeps its last value until
     * onPointsUpdate rewrites it.
     */
    private fun onCollapseUpdate(binding: ProgressCardBinding, animator: ValueAnimator) {
        (animator.animatedValue as? Int)?.let {
            setPoints(it, binding)
        }
    }

    /* -------------------- Binding helpers -------------------- */

    private fun bindTitle(uiModel: PointsItem, binding: ProgressCardBinding) {
        binding.percentText.text = uiModel.getMaximumPointsText()
    }

    private fun bindRewardValue(uiModel: PointsItem, binding: ProgressCardBinding) {
        binding.footerText.text = uiModel.getRewardValue()
    }

    private fun clearMessage(binding: ProgressCardBinding) {
        binding.captionText.text = ""
    }

    /**
     * The bar maximum is assigned before the points are applied through setPoints.
     */
    private fun setProgressMax(points: Int, maximum: Int, binding: ProgressCardBinding) = with(binding) {
        progressBar.max = maximum
        setPoints(points = points, binding = binding)
    }

    private fun setPoints(points: Int, binding: ProgressCardBinding) = with(binding) {
        setMaxProgress(points)
    }

    private fun setProgressHeader(points: Int, binding: ProgressCardBinding) = with(binding) {
        // The header text is built from the points and the title view's context.
        titleText.text = LoyaltyPointsLogic.formatProgressHeader(points) { binding.titleText.context }
    }

    private fun saveUserPoints(uiModel: PointsItem) {
        // Writes the model's points, not the animated value, so the stored baseline matches the
        // model even if the bar is mid-animation.
        sharedPrefs.setUserLoyaltyPoints(uiModel.getUserPoints())
    }

    /* -------------------- Animators -------------------- */

    private fun createScaleAnimator(
        view: View,
        scale: Float,
        duration: Long
    ): ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", scale),
            PropertyValuesHolder.ofFloat("scaleY", scale)
        ).apply {
            // With a single value each PropertyValuesHolder animates from the view's current scale
            // to the given scale, so the same helper both enlarges and restores views.
            this.duration = duration
        }

    /**
     * Shrinks the footer and container to nothing together; createRevealSet undoes it by scaling
     * back to 1.
     */
    private fun createHideSet(binding: ProgressCardBinding): AnimatorSet =
        AnimatorSet().apply {
            playTogether(
                createScaleAnimator(binding.footerText, 0f, 200),
                createScaleAnimator(binding.container, 0f, 200),
            )
        }

    private fun createRevealSet(binding: ProgressCardBinding): AnimatorSet =
        AnimatorSet().apply {
            playTogether(
                createScaleAnimator(binding.footerText, 1f, 200),
                createScaleAnimator(binding.container, 1f, 200),
            )
        }

    /**
     * Grows to 110% and back every 400 ms without end until animatorSet is cancelled.
     */
    private fun createPulseAnimator(view: View): ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.10f),
            PropertyValuesHolder.ofFloat("scaleY", 1.10f)
        ).apply {
            duration = 400
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

    private fun loadRewardAnimation(withContext: () -> Context): Animation =
        AnimationUtils.loadAnimation(withContext(), R.anim.scale_repited)

    /**
     * Final step of the reward path, counting the bar up from 0 to the model's points while the
     * hidden views scale back in.
     */
    private fun animateNewPoints(uiModel: PointsItem, binding: ProgressCardBinding) {
        val animatorReveal = createRevealSet(binding)

        val animatorPointsUpdate = ValueAnimator.ofInt(
            0, uiModel.getUserPoints()
        ).apply {
            duration = 600
            interpolator = AccelerateInterpolator()
            // Smaller totals wait less: 30 points start after 250 ms and 150 points after 600 ms,
            // on top of the 250 ms post below.
            startDelay = if (uiModel.getUserPoints() < 100) 250 else 600
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Undoes the 180 degree turn from playRewardCollapse just as the count-up
                    // begins.
                    binding.progressBar.rotation = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            addUpdateListener { onPointsUpdate(binding, uiModel, it) }
        }

        Handler(Looper.getMainLooper()).postDelayed(
            { playTogetherAndStart(animatorReveal, animatorPointsUpdate) },
            250
        )
    }

    private fun onPointsUpdate(binding: ProgressCardBinding, uiModel: PointsItem, animator: ValueAnimator) {
        (animator.animatedValue as? Int)?.let {
            setPoints(it, binding)
            setProgressHeader(it, binding)
        }

        // The caption switches from the reward text to the model body only on the frame where the
        // count-up reaches its end.
        if (animator.animatedFraction == 1f) {
            binding.captionText.text = uiModel.getBody()
        }
    }

    private fun onHeightUpdate(binding: ProgressCardBinding, animator: ValueAnimator) {
        (animator.animatedValue as? Int)?.let {
            binding.cardView.apply {
                // Writing the layout params each frame lets the card grow step by step with the
                // animated height.
                layoutParams = layoutParams.apply { height = it }
                requestLayout()
            }
        }
    }

    private fun playTogetherAndStart(
        vararg anims: Animator
    ) {
        // Wraps the given animators in a new set so they start together, each still honouring its
        // own start delay.
        AnimatorSet().apply {
            playTogether(*anims)
        }.start()
    }

    /**
     * The stored baseline read by every comparison here; saveUserPoints is its only writer.
     */
    private fun getUserPoints() = sharedPrefs.getUserLoyaltyPoints()

    companion object {
        private val smallSize = 40.dpToPx()
        private val mediumSize = 48.dpToPx()
        private val largeSize = 56.dpToPx()
        private val xlargeSize = 64.dpToPx()
    }
}
