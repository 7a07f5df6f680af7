/*
 * Packs many small callbacks into one Function1: the constructor's id picks a branch in invoke,
 * and context is the object that branch acts on. Most branches first check context, and sometimes
 * the argument, against an expected type, do nothing when it does not match, and then return Unit.
 * Branches 7, 8, 12, 14 and 19 instead return a value, and several of those cast without checking,
 * so a wrong context or argument throws. Any id outside 0 to 19 falls through to the last branch.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import android.widget.PopupWindow
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity
import ui.binding.BorderBinding
import app.dialog.BottomSheetDialog
import app.dialog.ImageDetailDialog
import app.dialog.PermissionDialog

class ActionDispatcher(
    private val context: Any,
    private val id: Int
): Function1<Any?, Any?>{
    override fun invoke(p1: Any?): Any? {
        when(id) {
            0 ->{
                if(context is PopupWindow) {
                    context.dismiss()
                }
                return Unit
            }
            1 -> {
                if(context is Array<*> && p1 is h3.b_2) {
                    p1.J(context as Array<Any?>)
                }
                return Unit
            }
            2 -> {
                if(context is HatakiIntroActivity) {
                    context.goToNextPage()
                }
                return Unit
            }
            3 -> {
                if(context is f0.e_2) {
                    context.k(context.n.apply_2(p1))
                }
                return Unit
            }
            4 -> {
                if(context is ImageDetailDialog) {
                    context.dismiss()
                }
                return Unit
            }
            5 -> {
                if(context is PermissionDialog) {
                    // The callback runs before the dialog is dismissed; with no callback set, the
                    // dialog is simply dismissed.
                    context.callback?.invoke()
                    context.dismiss()
                }
                return Unit
            }
            6 -> {
                if(context is BottomSheetDialog) {
                    context.dismiss()
                }
                return Unit
            }
            7 -> {
                // The cast throws if the argument is not this type. A null variance renders as
                // "*"; otherwise the type text is prefixed by nothing, "in " or "out " depending
                // on which of the three variance values it matches, e.g. a type text T with the
                // second value gives "in T".
                val projection = p1 as ii.n_2
                val variance = projection.a
                val type = projection.b
                return if (variance == null) {
                    "*"
                } else {
                    // When the type is an e0_2 its text comes from b(true); any other type falls
                    // back to toString().
                    val typeStr = (type as? kotlin.jvm.internal.e0_2)?.b(true) ?: type.toString()
                    when (variance) {
                        ii.p_2.b -> typeStr
                        ii.p_2.c -> "in $typeStr"
                        ii.p_2.d -> "out $typeStr"
                    }
                }
            }
            8 -> {
                // Identity, not equality, is checked: when the element is the context object
                // itself, a fixed marker is printed instead of its string form, which would
                // otherwise contain itself again.
                return if (context === p1) "(this Collection)" else p1.toString()
            }
            9 -> {
                if(context is oi.a_2 && p1 is qi.a_2) {
                    // If context.b, its descriptor or that descriptor's annotations is null, the
                    // fallback oh.f0_2.b is assigned instead.
                    p1.b = context.b?.descriptor?.annotations ?: oh.f0_2.b
                }
                return Unit
            }
            10 -> {
                if(context is oi.e_2 && p1 is qi.a_2) {
                    // Adds two elements in order, "type" then "value"; the value's name wraps the
                    // result of f() in "kotlinx.serialization.Polymorphic<...>", so an f() result
                    // of Foo gives "kotlinx.serialization.Polymorphic<Foo>". The cast of context.a
                    // throws for any other type.
                    qi.a_2.a(p1, "type", si.k2_2.b)
                    qi.a_2.a(
                        p1,
                        "value",
                        ng.a_2.l(
                            "kotlinx.serialization.Polymorphic<" + (context.a as kotlin.jvm.internal.e_2).f() + '>',
                            qi.u_2.a, arrayOf<qi.p_2>()
                        )
                    )
                    // context.b is copied into the builder only after both elements are added.
                    p1.b = context.b
                }
                return Unit
            }
            11 -> {
                if(context is Context && p1 is xj.a_2) {
                    // The new factory is always handed to p1.a(...), and is also queued in p1.c
                    // only when p1.a is true.
                    val eagerInstances = p1.c
                    val createdAtStart = p1.a
                    val emptyList = oh.f0_2.b
                    // An Application is registered under Application::class with pj.a_2 mode 0 and
                    // then also bound to Context; any other Context is registered directly under
                    // Context::class with mode 1 and gets no extra binding.
                    if (context is Application) {
                        val definition = pj.a_2(context, 0)
                        val rootQualifier = ak.c_2.d
                        val kind = sj.c_2.Singleton
                        val beanDefinition = sj.a_2(rootQualifier, Application::class, null, definition, kind, emptyList)
                        val instanceFactory = vj.e_2(beanDefinition)
                        p1.a(instanceFactory)
                        if (createdAtStart) {
                            eagerInstances.add(instanceFactory)
                        }
                        val koinDefinition = sj.d_2(p1, instanceFactory)
                        // Đăng ký thêm kiểu Context cho định nghĩa Application
                        val contextClass = Context::class
                        val factory = koinDefinition.b
                        val boundDefinition = factory.a
                        // Context::class is added to the definition's secondary types, and the
                        // same factory is stored in koinDefinition.a.d under a key built from the
                        // class, qualifier and scope, so the instance can also be found by the
                        // Context type.
                        boundDefinition.f = oh.d0_2.G(boundDefinition.f, contextClass)
                        val qualifier = boundDefinition.c
                        val scopeQualifier = boundDefinition.a
                        // The key is the Context class string, ':', the qualifier's a value or an
                        // empty string, ':', then the scope qualifier; with no qualifier this
                        // leaves two adjacent colons between class and scope.
                        val mappingKey = StringBuilder().append(ck.a_2.a(contextClass)).append(':')
                            .append(if (qualifier != null) (qualifier as zj.b_2).a else "").append(':')
                            .append(scopeQualifier).toString()
                        koinDefinition.a.d.put(mappingKey, factory)
                    } else {
                        val definition = pj.a_2(context, 1)
                        val rootQualifier = ak.c_2.d
                        val kind = sj.c_2.Singleton
                        val beanDefinition = sj.a_2(rootQualifier, Context::class, null, definition, kind, emptyList)
                        val instanceFactory = vj.e_2(beanDefinition)
                        p1.a(instanceFactory)
                        if (createdAtStart) {
                            eagerInstances.add(instanceFactory)
                        }
                        sj.d_2(p1, instanceFactory)
                    }
                }

                return Unit
            }
            12 -> {
                // Returns the entry of f at index, ": ", then the i() text of g at the same index;
                // both casts throw on a wrong type, and an index past either end throws.
                val descriptor = context as qi.q_2
                val index = p1 as Int
                return "${descriptor.f[index]}: ${descriptor.g[index].i()}"
            }
            13 -> {
                if(context is si.q1_2<*> && p1 is qi.a_2) {
                    p1.b = context.b
                }
                return Unit
            }

            14 -> {
                // Same shape as branch 12, but the first part comes from e and the element from
                // h(index).
                val descriptor = context as si.x1_2
                val index = p1 as Int
                return "${descriptor.e[index]}: ${descriptor.h(index).i()}"
            }

            15 -> {
                if (context is si.n2_2<*,*,*> && p1 is qi.a_2) {
                    // Adds exactly three elements in the fixed order first, second, third, taking
                    // the descriptors of context's a, b and c respectively.
                    qi.a_2.a(p1, "first", context.a.descriptor)
                    qi.a_2.a(p1, "second", context.b.descriptor)
                    qi.a_2.a(p1, "third", context.c.descriptor)
                }
                return Unit
            }

            16 -> {
                if(context is ui.d_2 && p1 is ti.j_2) {
                    context.a0(oh.d0_2.D(context.a) as String, p1)
                }
                return Unit
            }
            17 -> {
                if (context is kotlin.jvm.internal.z_2) {
                    // Unlike most branches, the argument is cast without a check, so a
                    // non-matching argument throws when the context matches.
                    context.b = p1 as ti.j_2
                }
                return Unit
            }
            18 -> {
                if(context is BorderBinding) {
                    // Resets all three bars and writes "0" into each matching label, keeping every
                    // bar and its label paired.
                    context.firstSeekBar.progress = 0
                    context.secondSeekBar.progress = 0
                    context.thirdSeekBar.progress = 0
                    context.firstValueText.text = "0"
                    context.secondValueText.text = "0"
                    context.thirdValueText.text = "0"
                }
                return Unit
            }
            19 -> {
                // Returns whatever call() returns; the cast throws for any other context.
                return (context as f4.r_2<*>).call()
            }
            else -> {
                // Reached for every id not listed above, including negative ones.
                if(context is x2.k0_2 && p1 is h3.b_2) {
                    context.g = p1
                }

                return Unit
            }
        }
    }
}
