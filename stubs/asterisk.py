# A plain stand-in for Asterisk's manager interface, for tests and tries: it rings no phone.
# Start: python3 stubs/asterisk.py USER SECRET (listens on localhost:5038)
import hashlib, re, secrets, socketserver, sys

user, secret = sys.argv[1:3]

class Manager(socketserver.StreamRequestHandler):
	def handle(self):
		self.wfile.write(b"Asterisk Call Manager/1.0\r\n")
		challenge, lines = secrets.token_hex(8), []
		for line in self.rfile:
			line = line.decode().rstrip("\r\n")
			if line:
				lines.append(line)
				continue
			action = {k.lower(): v for k, _, v in (l.partition(": ") for l in lines)}
			name, reply = action.get("action", "").lower(), ["Error", "Message: Invalid/unknown command"]
			if name == "challenge":
				reply = ["Success", "Challenge: " + challenge]
			elif name == "login":
				key = hashlib.md5((challenge + secret).encode()).hexdigest()
				good = action.get("username") == user and action.get("key") == key
				reply = ["Success"] if good else ["Error", "Message: Authentication failed"]
			elif name == "originate":
				print(*lines, sep="\n", flush=True)
				good = re.fullmatch("[0-9]+", action.get("exten", ""))
				reply = ["Success"] if good else ["Error", "Message: Originate failed"]
			elif name == "logoff":
				reply = ["Goodbye"]
			reply[0] = "Response: " + reply[0]
			reply.insert(1, "ActionID: " + action.get("actionid", ""))
			self.wfile.write(("\r\n".join(reply) + "\r\n\r\n").encode())
			lines = []

socketserver.ThreadingTCPServer.allow_reuse_address = True
with socketserver.ThreadingTCPServer(("localhost", 5038), Manager) as server:
	print("Listening on localhost:5038", flush=True)
	server.serve_forever()
