package unnamed;

public interface EditorAction {
    void apply(Editor editor);
}
