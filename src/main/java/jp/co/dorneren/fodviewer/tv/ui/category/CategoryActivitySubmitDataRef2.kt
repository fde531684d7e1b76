/*
 * Bound function-reference object for CategoryProgramAdapter.submitData, whose arity of 2 covers
 * the PagingData and the continuation shown in the signature. A receiver that is not a
 * CategoryProgramAdapter makes invoke throw ClassCastException.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import app.category.CategoryProgramAdapter
import androidx.paging.PagingData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import kotlin.jvm.internal.FunctionReferenceImpl

class CategoryActivitySubmitDataRef2(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        CategoryProgramAdapter::class.java,
        "submitData",
        "submitData(Landroidx/paging/PagingData;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ),
    suspend (PagingData<Any>) -> Any? {
    override suspend fun invoke(
        p1: PagingData<Any>,
    ) = (receiver as CategoryProgramAdapter).submitData(p1 as PagingData<ProgramItem>)
}
