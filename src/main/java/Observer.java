/*
 * Implemented by the views that a Model keeps in its observer list. On each change the model
 * calls update with itself.
 */
public interface Observer {
    public void update(Object observable);
}
