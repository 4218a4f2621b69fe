/*
 * A parentless job that works out once, at construction, whether any job up its parent chain
 * reports itself detached, and caches the answer. checkIsDetached runs after super and
 * initParentJob because it reads the PARENT_HANDLE state those calls leave.
 */
package unnamed;

public class ActiveStateJob extends JobBase implements ChildHandle {
   public final boolean isDetached;

   public ActiveStateJob() {
      super(true);
      this.initParentJob((CancellableJob)null);
      this.isDetached = this.checkIsDetached();
   }

   // walks up the parent chain until a job reports true; false when the chain ends first
   private final boolean checkIsDetached() {
      boolean detached = false;
      // The walk starts at the parent, not at this job; a handle that is not a JobNode means there
      // is no parent, and the result is false.
      CancellableJob handle = (CancellableJob)JobBase.PARENT_HANDLE.get(this);
      JobNode node;
      if(handle instanceof JobNode) {
         node = (JobNode)handle;
      } else {
         node = null;
      }

      JobBase parent;
      if(node != null) {
         parent = node.getJob();

         while(!parent.isDetached()) {
            CancellableJob parentHandle = (CancellableJob)JobBase.PARENT_HANDLE.get(parent);
            JobNode parentNode;
            if(parentHandle instanceof JobNode) {
               parentNode = (JobNode)parentHandle;
            } else {
               parentNode = null;
            }

            if(parentNode == null) {
               return false;
            }

            parent = parentNode.getJob();
         }

         detached = true;
      }

      return detached;
   }

   @Override
   public final boolean isDetached() {
      return this.isDetached;
   }

   @Override
   public final boolean onCancelComplete() {
      return true;
   }
}
