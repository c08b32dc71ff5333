/*
 * Wraps support-library FragmentTransaction calls. The static helpers fill a Builder with a
 * manager, container id, fragment, tag and an Action code. Builder.commit turns that code into an
 * add, replace or remove, optional animations, a back-stack entry and a commit that tolerates
 * state loss. Lookup by tag and back-stack popping go straight to the FragmentManager. Errors from
 * committing or popping are swallowed, so a caller gets no signal that a transaction did not run.
 */
package com.base.common.tools;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

public class FragmentUtils {
    public FragmentUtils() {
        // Every construction attempt fails, so only the static members are usable.
        throw new AssertionError("This class can not be instantiated!");
    }

    public static void replace(FragmentManager fragmentManager, int parent, Fragment fragment, String tag) {
        // Replace needs a non-zero parent; with 0, commit throws IllegalArgumentException.
        new Builder().manager(fragmentManager).parentId(parent).fragment(fragment).tag(tag).action(Action.REPLACE).commit();
    }

    public static void addBackStack(FragmentManager fragmentManager, int parent, Fragment fragment, String tag) {
        // SHOW adds the fragment and then shows it, and the same tag names the back-stack entry,
        // so popping the stack undoes the add.
        new Builder().manager(fragmentManager).parentId(parent).fragment(fragment).tag(tag).action(Action.SHOW).backStackTag(tag).commit();
    }

    public static void add(FragmentManager fragmentManager, int parent, Fragment fragment, String tag) {
        // Same as addBackStack but without a back-stack entry, so popStack does not undo it.
        new Builder().manager(fragmentManager).parentId(parent).fragment(fragment).tag(tag).action(Action.SHOW).commit();
    }

    /**
     * 根据tag查找所需fragment
     */
    @Nullable
    public static <F extends Fragment> F findFragment(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // The cast is unchecked; a wrong F only fails with ClassCastException where the caller
            // uses the result.
            return (F) fragment;
        }
        return null;
    }

    /**
     * 返回事务在执行之后添加的所有片段到后台堆栈。一旦这些交易和他们的出现影响,调用会话在后堆栈,所以他们的动作是相反的。
     * fragmentManager.popBackStack();
     * 此函数是异步
     * 想要立即执行,可以使用
     * fragmentManager.popBackStackImmediate();
     */
    public static void popStack(FragmentManager fragmentManager) {
        // Any exception from the pop, such as one raised after the activity state was saved, is
        // ignored.
        try {
            fragmentManager.popBackStack();
        } catch (Exception ignore) {
        }
    }


    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        // No parent id or fragment is needed, because commit looks the fragment up by the trimmed
        // tag.
        new Builder().manager(fragmentManager).tag(tag).action(Action.REMOVE).commit();
    }

    /**
     * Fragment 事务 builder
     */
    public static class Builder {
        /**
         * Fields are public and start at zero or null. For parentId, inAnim, outAnim and
         * transition, zero means not set, and an unset action is 0, which is ADD.
         */
        public FragmentManager manager;
        public String tag;
        public int parentId;
        public Fragment fragment;
        public int inAnim;
        public int outAnim;
        public int transition;
        public int action;
        public String backStackTag;

        public Builder() {

        }

        /**
         * FragmentManager FragmentUtils
         */
        public Builder manager(FragmentManager fragmentManager) {
            this.manager = fragmentManager;
            return this;
        }

        /**
         * fragment 的TAG
         *
         * @param tag tag
         */
        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 父布局的VIEW的ID
         *
         * @param resId 父布局ID
         */
        public Builder parentId(int resId) {
            this.parentId = resId;
            return this;
        }

        /**
         * 当前碎片
         *
         * @param fragment 当前碎片
         */
        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        /**
         * 第一次添加或新添加动画
         */
        public Builder inAnim(int inAnim) {
            this.inAnim = inAnim;
            return this;
        }

        /**
         * 从新替换fragment时候或者其他的出去的动画
         */
        public Builder outAnim(int outAnim) {
            this.outAnim = outAnim;
            return this;
        }

        /**
         * 设置动画其他的效果
         *
         * @param transit 动画类型
         * FragmentTransaction.TRANSIT_NONE
         * FragmentTransaction.TRANSIT_FRAGMENT_OPEN
         * FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
         * FragmentTransaction.TRANSIT_FRAGMENT_FADE
         */
        public Builder transition(int transit) {
            this.transition = transit;
            return this;
        }

        /**
         * fragment 执行的动作
         */
        public Builder action(@FragmentAction int action) {
            this.action = action;
            return this;
        }

        public Builder backStackTag(String backStackName) {
            this.backStackTag = backStackName;
            return this;
        }

        public void commit() {          //能否在Activity的生命周期结束后可以执行fragment的事务
            // The transaction is begun before the action is checked, so an unsupported action or a
            // bad argument throws and leaves it uncommitted.
            FragmentTransaction transaction = manager.beginTransaction();
            switch (action) {
                case Action.ADD:
                case Action.SHOW:
                    // With parentId 0 the fragment is added under its tag without a view
                    // container.
                    if (parentId != 0) {
                        transaction.add(parentId, fragment, tag);
                    } else {
                        transaction.add(fragment, tag);
                    }
                    break;
                case Action.REPLACE:
                    if (parentId != 0) {
                        transaction.replace(parentId, fragment, tag);
                    } else {
                        throw new IllegalArgumentException("The action is replace,but the parentId is 0");
                    }
                    break;
                case Action.REMOVE:
                    // The tag must be non-null here. Surrounding spaces are dropped before lookup,
                    // so " home " finds a fragment tagged "home".
                    String tempTag = tag.trim();
                    if (TextUtils.isEmpty(tempTag)) {
                        throw new IllegalArgumentException("Tag can not be null or empty,when action is ACTION.REMOVE");
                    }
                    Fragment tempFragment = manager.findFragmentByTag(tempTag);
                    // An unknown tag is not an error; the transaction then commits with no
                    // operations.
                    if (tempFragment != null) {
                        transaction.remove(tempFragment);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("no support action,the action is " + action);
            }
            // Custom animations are applied only when both ids are set; giving just one is
            // ignored.
            if (inAnim != 0 && outAnim != 0) {
                transaction.setCustomAnimations(inAnim, outAnim);
            }
            if (transition != 0) {
                transaction.setTransition(transition);
            }
            // Removals never go onto the back stack, even when backStackTag is set.
            if (!TextUtils.isEmpty(backStackTag) && action != Action.REMOVE) {
                transaction.addToBackStack(backStackTag);
            }
            // ADD and SHOW issue the same add, but only SHOW also calls show on the fragment.
            if (action == Action.SHOW) {
                transaction.show(fragment);
            }
            try {
                // Lets the commit go through after state was saved, at the risk of losing the
                // change; any exception is dropped.
                transaction.commitAllowingStateLoss();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Declares no members or target, so it does not restrict the int passed to action().
     */
    public @interface FragmentAction {
    }

    /**
     * Integer codes matched in Builder.commit; any other value makes commit throw.
     */
    public static class Action {
        /**
         * 添加
         */
        public static final int ADD = 0;
        /**
         * 替换
         */
        public static final int REPLACE = 1;
        /**
         * 显示
         */
        public static final int SHOW = 2;
        /**
         * 删除
         */
        public static final int REMOVE = 3;
    }

}
