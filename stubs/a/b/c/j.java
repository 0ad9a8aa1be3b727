package a.b.c;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the obfuscated activity base: AppCompatActivity. */
public class j extends AppCompatActivity {
}
